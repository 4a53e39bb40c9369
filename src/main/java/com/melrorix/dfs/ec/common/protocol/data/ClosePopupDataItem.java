package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * The "closePopup" part of the main popup answer: its result, the period it is shown and its images (read as the
 * "splash" part is).
 */
public class ClosePopupDataItem extends SplashDataItem {

	public ClosePopupDataItem(JSONObject json) {
		super(json);
	}
}
