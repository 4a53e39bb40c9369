/*
 * Contract for looking up a localized string by an integer key.
 */
package com.elravia.beacon.app.v4sdfs.lang;

public interface IString {
	String getString(int type);
}
