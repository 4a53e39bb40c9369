/*
 * Base string table that resolves keys through an integer-keyed map filled by subclasses.
 */
package com.elravia.beacon.app.v4sdfs.lang;

import android.util.SparseArray;

public class StringBase implements IString {
	protected SparseArray<String> mArray;

	public StringBase() {
		mArray = new SparseArray();
	}

	@Override
	public String getString(int type) {
		// SparseArray.get returns null when no entry exists for the key.
		return mArray.get(type);
	}
}
