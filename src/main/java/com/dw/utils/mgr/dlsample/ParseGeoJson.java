/*
 * Turns the JSON text of an indoor search response into IndoorData objects keyed by ufid. It walks
 * body.geojson.features, copies each feature's id and every listed property as a string, and reads
 * the outer ring of its polygon. setCoordinates then derives the envelope from that ring. Nothing
 * is caught here: a missing key, a JSON null or an unexpected shape makes Gson or the setters
 * throw, and the exception reaches the caller.
 */
package com.dw.utils.mgr.dlsample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ParseGeoJson {

	public static Map<String, IndoorData> parseIndoorData(String jsonStr) throws Exception {
		JsonObject root = new Gson().fromJson(jsonStr, JsonObject.class);
		JsonArray features = root.get("body").getAsJsonObject().get("geojson").getAsJsonObject().get("features").getAsJsonArray();
		
		// An empty features array yields an empty map, and a later feature with the same ufid
		// replaces the earlier one.
		Map<String, IndoorData> indoorDataMap = new HashMap<String, IndoorData>();
		
		for(int i=0; i<features.size(); i++){
			IndoorData indoorData = new IndoorData();
			
			JsonObject feature = features.get(i).getAsJsonObject();
			indoorData.setId(feature.get("id").getAsString());
			
			JsonObject properties = feature.get("properties").getAsJsonObject();
			indoorData.setImg_url(properties.get("img_url").getAsString());
			indoorData.setBcode(properties.get("bcode").getAsString());
			indoorData.setTel(properties.get("tel").getAsString());
			indoorData.setAddr(properties.get("addr").getAsString());
			indoorData.setEnd_flr(properties.get("end_flr").getAsString());
			indoorData.setOpen_time(properties.get("open_time").getAsString());
			indoorData.setMain_shop(properties.get("main_shop").getAsString());
			indoorData.setOrigin_code(properties.get("origin_code").getAsString());
			indoorData.setGrp_code(properties.get("grp_code").getAsString());
			indoorData.setUdr_flr(properties.get("udr_flr").getAsString());
			indoorData.setY_pos(properties.get("y_pos").getAsString());
			indoorData.setNetwork_yn(properties.get("network_yn").getAsString());
			indoorData.setSurr_trans(properties.get("surr_trans").getAsString());
			indoorData.setGrp_name(properties.get("grp_name").getAsString());
			indoorData.setGrd_flr(properties.get("grd_flr").getAsString());
			indoorData.setX_pos(properties.get("x_pos").getAsString());
			indoorData.setQcom_yn(properties.get("qcom_yn").getAsString());
			indoorData.setUrl(properties.get("url").getAsString());
			indoorData.setNcode(properties.get("ncode").getAsString());
			indoorData.setSubway_codes(properties.get("subway_codes").getAsString());
			indoorData.setCategory(properties.get("category").getAsString());
			indoorData.setUshop_name(properties.get("ushop_name").getAsString());
			indoorData.setUfid(properties.get("ufid").getAsString());
			indoorData.setHoli_date(properties.get("holi_date").getAsString());
			indoorData.setMid(properties.get("mid").getAsString());
			
			List<double[]> coordinates = new ArrayList<double[]>();
			// Only the first ring of coordinates is read, which for a GeoJSON Polygon is the outer
			// boundary; any hole rings are ignored.
			JsonArray polygon = feature.get("geometry").getAsJsonObject().get("coordinates").getAsJsonArray().get(0).getAsJsonArray();
			for(int j=0; j<polygon.size(); j++){
				JsonArray point = polygon.get(j).getAsJsonArray();
				// Each point keeps only its first two numbers, x then y, so a position such as
				// [127.0, 37.5, 12] becomes {127.0, 37.5}.
				coordinates.add(new double[]{point.get(0).getAsDouble(), point.get(1).getAsDouble()});
			}
			// Must come after the list is filled, because setCoordinates reads points 0 and 2 as
			// soon as it is called.
			indoorData.setCoordinates(coordinates);
			
			indoorDataMap.put(indoorData.getUfid(), indoorData);
		}
		
		return indoorDataMap;
	}
	
}
