/*
 * Flattens seven product arrays of a recommendation response into one ordered list of
 * RecommendShopDataItem, tagging each with a section type from 0 to 6 in the fixed order restock,
 * repurchase, recently, cart, wishlist, similar and best. A product code seen in an earlier
 * section or earlier in the same section is skipped and logged, so the first occurrence wins. The
 * first kept product of each section is added twice, first with flag "Y" and then with "N", and
 * every later kept product of that section only with "N".
 */
package com.melrorix.dfs.ec.common.protocol.data;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 추천 상품 조회
 */

public class RecommendShopDataRes {
	/**
	 * Output list in section order, with a "Y" entry placed before each section's first kept
	 * product.
	 */
	private ArrayList<RecommendShopDataItem> arrRecommendShopDataItem;
	/**
	 * Product codes already kept across all sections; used only for duplicate checks during
	 * construction, with indexOf making each check linear in the codes seen so far.
	 */
	private ArrayList<String>filterProductList;
	/**
	 * Type of the section that last added an item, -1 before any; a change triggers the extra "Y"
	 * entry.
	 */
	private int currentType;
	public RecommendShopDataRes(JSONObject json) throws JSONException {
		arrRecommendShopDataItem = new ArrayList<RecommendShopDataItem>();
		filterProductList = new ArrayList<String>();
		currentType = -1;
		// Worked example: restockProducts [A, B] and repurchaseProducts [B, C] give (A,0,Y),
		// (A,0,N), (B,0,N), (C,1,Y), (C,1,N), and B in the second section is only logged.
		try{
			JSONArray listArray = json.getJSONArray("restockProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					// A missing key, a non-object element or an element without prodCode throws
					// into the empty catch, which drops the rest of this section only; items
					// already added stay and the next section still runs.
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						// Because sections run in order with distinct types, this is true only for
						// the first non-duplicate product of the section; a section whose products
						// are all duplicates gets no "Y" entry.
						if (currentType != 0) {
							currentType = 0;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 0, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 0, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
		// Each following block repeats the restock logic with the next type number and array key;
		// filterProductList and currentType carry over between blocks.
		try{
			JSONArray listArray = json.getJSONArray("repurchaseProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						if (currentType != 1) {
							currentType = 1;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 1, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 1, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
		try{
			JSONArray listArray = json.getJSONArray("recentlyProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						if (currentType != 2) {
							currentType = 2;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 2, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 2, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
		try{
			JSONArray listArray = json.getJSONArray("cartProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						if (currentType != 3) {
							currentType = 3;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 3, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 3, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
		try{
			JSONArray listArray = json.getJSONArray("wishlistProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						if (currentType != 4) {
							currentType = 4;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 4, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 4, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
		try{
			JSONArray listArray = json.getJSONArray("similarProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						if (currentType != 5) {
							currentType = 5;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 5, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 5, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
		try{
			JSONArray listArray = json.getJSONArray("bestProducts");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					String prodCode = ((JSONObject)listArray.get(i)).getString("prodCode");
					if(filterProductList.indexOf(prodCode) == -1) {
						filterProductList.add(prodCode);
						if (currentType != 6) {
							currentType = 6;
							arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject)listArray.get(i), 6, "Y"));
						}
						arrRecommendShopDataItem.add(new RecommendShopDataItem((JSONObject) listArray.get(i), 6, "N"));
					}else{
						Logger.i("Integration_log", "추천# 상품("+prodCode+") 중복 감지");
					}
				}
			}
		}catch(Exception e){}
	}

	public ArrayList<RecommendShopDataItem> getArrRecommendShopDataItem() {
		return arrRecommendShopDataItem;
	}

	public void setArrRecommendShopDataItem(ArrayList<RecommendShopDataItem> arrRecommendShopDataItem) {
		this.arrRecommendShopDataItem = arrRecommendShopDataItem;
	}
}
