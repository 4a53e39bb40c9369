/*
 * Turns an indoor GeoJSON response into IndoorData objects keyed by ufid. The id, properties and
 * first geometry ring of each feature are copied into a new IndoorData. setCoordinates then
 * derives the envelope from that ring.
 */
package com.elravia.beacon.app.v4sdfs.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseGeoJson
{

	public static Map<String, IndoorData> parseIndoorData(String jsonString) throws Exception
	{
		Map<String, IndoorData> indoorMap = null;
		// Null input returns null rather than an empty map; an empty features array gives an empty
		// map.
		if (jsonString == null)
		{
			return indoorMap;
		}
		JsonObject root = new Gson().fromJson(jsonString, JsonObject.class);
		// Gson's get returns null for an absent key, so a missing body, geojson or features
		// throws, and the exception goes to the caller.
		JsonArray featuresArray = root.get("body").getAsJsonObject().get("geojson").getAsJsonObject().get("features").getAsJsonArray();
		indoorMap = new HashMap<String, IndoorData>();
		for (int i = 0; i < featuresArray.size(); i++)
		{
			IndoorData item = new IndoorData();
			JsonObject feature = featuresArray.get(i).getAsJsonObject();
			// Every listed property must be present and hold a JSON primitive. A missing or null
			// value makes the call throw, and the whole parse fails, not just this feature.
			item.setId(feature.get("id").getAsString());
			JsonObject features = feature.get("properties").getAsJsonObject();
			item.setImg_url(features.get("img_url").getAsString());
			item.setBcode(features.get("bcode").getAsString());
			item.setTel(features.get("tel").getAsString());
			item.setAddr(features.get("addr").getAsString());
			item.setEnd_flr(features.get("end_flr").getAsString());
			item.setOpen_time(features.get("open_time").getAsString());
			item.setMain_shop(features.get("main_shop").getAsString());
			item.setOrigin_code(features.get("origin_code").getAsString());
			item.setGrp_code(features.get("grp_code").getAsString());
			item.setUdr_flr(features.get("udr_flr").getAsString());
			item.setY_pos(features.get("y_pos").getAsString());
			item.setNetwork_yn(features.get("network_yn").getAsString());
			item.setSurr_trans(features.get("surr_trans").getAsString());
			item.setGrp_name(features.get("grp_name").getAsString());
			item.setGrd_flr(features.get("grd_flr").getAsString());
			item.setX_pos(features.get("x_pos").getAsString());
			item.setQcom_yn(features.get("qcom_yn").getAsString());
			item.setUrl(features.get("url").getAsString());
			item.setNcode(features.get("ncode").getAsString());
			item.setSubway_codes(features.get("subway_codes").getAsString());
			item.setCategory(features.get("category").getAsString());
			item.setUshop_name(features.get("ushop_name").getAsString());
			item.setUfid(features.get("ufid").getAsString());
			item.setHoli_date(features.get("holi_date").getAsString());
			item.setMid(features.get("mid").getAsString());
			// Only the first ring of the geometry is read, and each position contributes its first
			// two numbers.
			JsonArray coordinates = feature.get("geometry").getAsJsonObject().get("coordinates").getAsJsonArray().get(0).getAsJsonArray();
			List<double[]> coords = new ArrayList<double[]>();
			for (int j = 0; j < coordinates.size(); j++)
			{
				JsonArray coordinate = coordinates.get(j).getAsJsonArray();
				coords.add(new double[] { coordinate.get(0).getAsDouble(), coordinate.get(1).getAsDouble() });
			}
			item.setCoordinates(coords);
			// A later feature with the same ufid replaces an earlier one.
			indoorMap.put(item.getUfid(), item);
		}
		return indoorMap;
	}

}
