/*
 * Collects the "bestWords" array of a JSON response as a list of strings.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 검색어 조회
 */

public class WidgetSearchTxtRes {
	private ArrayList<String> arrSearchTxt;

	public WidgetSearchTxtRes(JSONObject json) throws JSONException {
		arrSearchTxt = new ArrayList<String>();
		try{
			JSONArray listArray = json.getJSONArray("bestWords");
			if(listArray != null){
				for(int i=0; i<listArray.length(); i++) {
					// Each element is converted with toString, so numbers and nested objects
					// become their text form; a missing key or any error leaves the list empty or
					// partly filled.
					arrSearchTxt.add(listArray.get(i).toString());
				}
			}
		}catch(Exception e){}
	}

	public ArrayList<String> getArrSearchTxt() {
		return arrSearchTxt;
	}

	public void setArrSearchTxt(ArrayList<String> arrSearchTxt) {
		this.arrSearchTxt = arrSearchTxt;
	}
}
