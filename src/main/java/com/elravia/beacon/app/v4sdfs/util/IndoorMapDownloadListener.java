/*
 * Callback pair through which DawulIndoorMapDownload reports parsed indoor data or failure.
 */
package com.elravia.beacon.app.v4sdfs.util;

import java.util.Map;

public interface IndoorMapDownloadListener
{
	void downloadComplete(Map<String, IndoorData> indoorDataMap);
	void onFailed();
}
