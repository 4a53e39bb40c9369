package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * One recommended product: its product fields, the list it came from (0-6: restock, repurchase, ...) and whether it
 * opens that list ("Y" for the list's header entry, "N" for a product row).
 */
public class RecommendShopDataItem {
	private final JSONObject product;
	private final int type;
	private final String isHeader;

	public RecommendShopDataItem(JSONObject product, int type, String isHeader) {
		this.product = product;
		this.type = type;
		this.isHeader = isHeader;
	}

	public int getType() {
		return type;
	}

	public String getIsHeader() {
		return isHeader;
	}

	public String getProdCode() {
		return product.optString("prodCode", "");
	}

	public String getProdName() {
		return product.optString("prodName", "");
	}

	public String getImage() {
		return product.optString("image", "");
	}

	public String getLink() {
		return product.optString("link", "");
	}
}
