/*
 * Holds a single package-private int id, mapped by Gson under key id.
 */
package com.selnevio.protocol.freegis2;

public class Features {
	int id;
}
