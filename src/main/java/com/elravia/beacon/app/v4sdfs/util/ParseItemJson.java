/*
 * Parses two response shapes into arrays. Store features with point geometry become StoreItem
 * objects, and path features with line geometry become NavigationItem objects. Both methods walk
 * body, geojson and features and fill one array slot per feature, so each array keeps the response
 * order.
 */
package com.elravia.beacon.app.v4sdfs.util;

import android.text.TextUtils;

import com.dw.overlay.geo.Coordinate;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elravia.beacon.app.v4sdfs.NavigationItem;
import com.elravia.beacon.app.v4sdfs.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class ParseItemJson
{
	/**
	 * Returns null for null or empty input; otherwise it returns one StoreItem per feature, and
	 * the array may have length zero.
	 */
	public static StoreItem[] parseStoreData(String jsonString) throws Exception
	{
		StoreItem[] items = null;
		if (!TextUtils.isEmpty(jsonString))
		{
			JsonObject root = new Gson().fromJson(jsonString, JsonObject.class);
			JsonArray featuresArray = root.get("body").getAsJsonObject().get("geojson").getAsJsonObject().get("features").getAsJsonArray();
			items = new StoreItem[featuresArray.size()];
			for (int i = 0; i < featuresArray.size(); i++)
			{
				StoreItem item = new StoreItem();
				JsonObject feature = featuresArray.get(i).getAsJsonObject();
				// Any absent key makes get return null and the chained call throw. The exception
				// leaves this method, so one bad feature fails the whole parse.
				item.id = feature.get("id").getAsString();
				JsonObject properties = feature.get("properties").getAsJsonObject();
				item.ufid = properties.get("ufid").getAsString();
				item.schCode = properties.get("sch_code").getAsString();
				item.floor = properties.get("floor").getAsString();
				item.krName = properties.get("name_full").getAsString();
				item.engName = properties.get("name_full_eng").getAsString();
				item.chnName = properties.get("name_full_chn_s").getAsString();
				item.krCategory = properties.get("lifezonename").getAsString();
				item.engCategory = properties.get("lifezonename").getAsString();
				item.chnCategory = properties.get("lifezonename_chn_s").getAsString();
				item.chosung = properties.get("name_full_char_kor").getAsString();
				item.xPos = properties.get("x_pos").getAsString();
				item.yPos = properties.get("y_pos").getAsString();
				item.mid = properties.get("mid").getAsString();
				// Point geometry: coordinates is a flat [x, y] pair, not nested as in
				// parseNavigationData.
				JsonArray coordinates = feature.get("geometry").getAsJsonObject().get("coordinates").getAsJsonArray();
				item.coordinate = new Coordinate(coordinates.get(0).getAsDouble(), coordinates.get(1).getAsDouble());
				items[i] = item;
			}
		}
		return items;
	}

	/**
	 * Follows the same null and empty-input rules as parseStoreData.
	 */
	public static NavigationItem[] parseNavigationData(String jsonString) throws Exception
	{
		NavigationItem[] items = null;
		if (!TextUtils.isEmpty(jsonString))
		{
			JsonObject root = new Gson().fromJson(jsonString, JsonObject.class);
			JsonArray featuresArray = root.get("body").getAsJsonObject().get("geojson").getAsJsonObject().get("features").getAsJsonArray();
			items = new NavigationItem[featuresArray.size()];
			for (int i = 0; i < featuresArray.size(); i++)
			{
				NavigationItem item = new NavigationItem();
				JsonObject feature = featuresArray.get(i).getAsJsonObject();
				item.id = feature.get("id").getAsString();
				JsonObject properties = feature.get("properties").getAsJsonObject();
				// distance is read as an int; the other properties stay strings.
				item.distance = properties.get("distance").getAsInt();
				item.crossGuide = properties.get("crossguide").getAsString();
				item.rotate = properties.get("rotate").getAsString();
				item.floor = properties.get("floor").getAsString();
				item.noticeGuide = properties.get("noticeguide").getAsString();
				item.type = properties.get("type").getAsString();
				item.crossCnt = properties.get("crosscnt").getAsString();
				// Line geometry: coordinates is an array of [x, y] pairs, each turned into a
				// Coordinate in order.
				JsonArray coordinates = feature.get("geometry").getAsJsonObject().get("coordinates").getAsJsonArray();
				List<Coordinate> coords = new ArrayList<Coordinate>();
				int size = coordinates.size();
				for(int j = 0; j < size; j++)
				{
					JsonArray coordinate = coordinates.get(j).getAsJsonArray();
					double x = coordinate.get(0).getAsDouble();
					double y = coordinate.get(1).getAsDouble();
					coords.add(new Coordinate(x,y));
				}
				// Sized to the coordinate count, which matches coords because every pair is added
				// or the method throws.
				item.coords = coords.toArray(new Coordinate[size]);
				items[i] = item;
			}
		}
		return items;
	}
}
