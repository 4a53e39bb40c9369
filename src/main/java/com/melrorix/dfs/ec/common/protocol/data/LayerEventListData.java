/*
 * Builds a list of LayerEventListItem objects from the "images" array of a JSON response and
 * exposes it through a getter and setter.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 레이어 이벤트 리스트 조회
 */

public class LayerEventListData {
	private ArrayList<LayerEventListItem> arrLayerEventListItem;

	public LayerEventListData(JSONObject json) throws JSONException {
		arrLayerEventListItem = new ArrayList<LayerEventListItem>();
		// Any exception, such as a missing "images" key or an element that is not a JSON object,
		// ends parsing silently; items added before it stay, and a missing key leaves the list
		// empty.
		try{
			JSONArray listArray = json.getJSONArray("images");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					arrLayerEventListItem.add(new LayerEventListItem((JSONObject)listArray.get(i)));
				}
			}
		}catch(Exception e){}
	}

	public ArrayList<LayerEventListItem> getArrLayerEventListItem() {
		return arrLayerEventListItem;
	}

	public void setArrLayerEventListItem(ArrayList<LayerEventListItem> arrLayerEventListItem) {
		this.arrLayerEventListItem = arrLayerEventListItem;
	}
}
