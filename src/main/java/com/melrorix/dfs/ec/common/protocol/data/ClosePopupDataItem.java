package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The "closePopup" part of the main popup answer: its result, the period it is shown and its images.
 */
public class ClosePopupDataItem {
	private String result;
	private String startDate;
	private String endDate;
	private ArrayList<ImageDataItem> arrImageDataItem = new ArrayList<>();

	public ClosePopupDataItem(JSONObject json) {
		result = json.optString("result", "");
		startDate = json.optString("startDate", "");
		endDate = json.optString("endDate", "");
		JSONArray images = json.optJSONArray("images");
		if (images != null) {
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.optJSONObject(i);
				if (image != null) arrImageDataItem.add(new ImageDataItem(image));
			}
		}
	}

	public String getResult() {
		return result;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public ArrayList<ImageDataItem> getArrImageDataItem() {
		return arrImageDataItem;
	}
}
