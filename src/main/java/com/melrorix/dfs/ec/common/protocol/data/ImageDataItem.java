package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * One image of a popup answer: its format (e.g. png), the image (name or data), its size and the link it opens.
 */
public class ImageDataItem {
	private String format;
	private String image;
	private String imageSize;
	private String url;

	public ImageDataItem(JSONObject json) {
		format = json.optString("format", "");
		image = json.optString("image", "");
		imageSize = json.optString("imageSize", "");
		url = json.optString("url", "");
	}

	public String getFormat() {
		return format;
	}

	public String getImage() {
		return image;
	}

	public String getImageSize() {
		return imageSize;
	}

	public String getUrl() {
		return url;
	}
}
