package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * One entry of the event layer list: its image and the link it opens.
 */
public class LayerEventListItem {
	private String image;
	private String link;

	public LayerEventListItem(JSONObject json) {
		image = json.optString("image", "");
		link = json.optString("link", "");
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
