/*
 * Callback pair: parsed StoreItem array on success, or onFailed.
 */
package com.elravia.beacon.app.v4sdfs.util;

import com.elravia.beacon.app.v4sdfs.StoreItem;

public interface StoreItemDownloadListener {
	public void downloadComplete(StoreItem[] detailItem);

	public void onFailed();
}
