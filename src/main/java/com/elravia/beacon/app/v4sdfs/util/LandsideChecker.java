/*
 * Keeps one shared polygon and answers whether a coordinate lies outside it; it also finds the
 * store point nearest a given coordinate. init must run first to load the polygon asynchronously.
 * Until that succeeds, mPolygon stays null and isLandside reports every coordinate as landside.
 * getInitPoint does not use the polygon: it queries store items in the background and reports the
 * nearest one's coordinate, or null, through OnPointListener on the UI thread.
 */
package com.elravia.beacon.app.v4sdfs.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Polygon;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elravia.beacon.app.v4sdfs.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class LandsideChecker
{
	/**
	 * Created eagerly when the class loads; getInstance always returns this same object.
	 */
	private static final LandsideChecker mInstance = new LandsideChecker();
	/**
	 * Written on the UI thread by init's onPostExecute; stays null if the request or the parsing
	 * fails.
	 */
	private Polygon mPolygon;
	public boolean loaddedLandSide = false;

	private LandsideChecker()
	{
	}

	public static final LandsideChecker getInstance()
	{
		return mInstance;
	}

	public boolean isLandside(Coordinate coordinate)
	{
		// With a polygon loaded, a coordinate that the polygon intersects is not landside. Without
		// a polygon the answer is always true.
		boolean result = mPolygon == null ? true : !mPolygon.intersects(coordinate);
		return result;
	}

	public void init()
	{
		// Asks for the feature whose ufid is LAND, with original geometry.
		final String format = String.format("http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"LAND\"}]},\"contentName\":\"indoor\",\"selectFields\":{\"geoType\":\"ORIGIN\"}}}",
				"YOUR_API_KEY");
		new AsyncTask<Void, Void, String>()
		{

			@Override
			protected String doInBackground(Void... params)
			{
				String result = null;
				try
				{
					result = NetworkManager.getResponse(format);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result)
			{
				// A null or empty response, or a parse exception, leaves mPolygon and
				// loaddedLandSide unchanged, so init can be called again.
				if (TextUtils.isEmpty(result) == false)
				{
					try
					{
						List<Coordinate> coords = getCoordinate(result);
						if (coords != null)
						{
							mPolygon = new Polygon(coords);
							loaddedLandSide = true;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}

			private List<Coordinate> getCoordinate(String result)
			{
				JsonObject root = new Gson().fromJson(result, JsonObject.class);
				// Takes the first ring of the first feature's geometry. A missing key or an empty
				// array throws here, and onPostExecute catches it.
				JsonArray coordinatesArray = root.get("body").getAsJsonObject().get("geojson").getAsJsonObject().get("features").getAsJsonArray().get(0).getAsJsonObject().get("geometry").getAsJsonObject().get("coordinates").getAsJsonArray().get(0).getAsJsonArray();
				List<Coordinate> coords = new ArrayList<Coordinate>();
				for (int i = 0, size = coordinatesArray.size(); i < size; i++)
				{
					JsonArray coordinate = coordinatesArray.get(i).getAsJsonArray();
					if (coordinate != null)
					{
						double x = coordinate.get(0).getAsDouble();
						double y = coordinate.get(1).getAsDouble();
						coords.add(new Coordinate(x, y));
					}
				}
				return coords;
			}
		}.execute();
	}

	public void getInitPoint(final Coordinate coordinate, final OnPointListener listener)
	{
		final String SCH_CODE = "133125";
		// The placeholders take the key, the ufid, the sch_code, and then the coordinate's x and y
		// as the sorts point.
		final String format = String.format("http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"},{\"name\":\"sch_code\",\"value\":\"%s\"}]},\"contentName\":\"indoor_poi\",\"selectFields\":{\"geoType\":\"ORIGIN\"},\"sorts\":{\"point\":\"%s,%s\"}}}",
				"YOUR_API_KEY", "6202", SCH_CODE, String.valueOf(coordinate.getX()), String.valueOf(coordinate.getY()));
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				String result = null;
				if (TextUtils.isEmpty(format) == false)
				{
					try
					{
						result = NetworkManager.getResponse(format);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result)
			{
				if (TextUtils.isEmpty(result) == false)
				{
					try
					{
						StoreItem[] items = ParseItemJson.parseStoreData(result);
						if (items != null)
						{
							// Linear scan for the smallest distance; the strict > keeps the first
							// item on ties. Example: distances 5, 2, 2 select the second item.
							double min = Double.MAX_VALUE;
							Coordinate minCoor = null;
							for (StoreItem item : items)
							{
								double dis = coordinate.distance(item.coordinate);
								if (min > dis)
								{
									min = dis;
									minCoor = item.coordinate;
								}
							}

							// minCoor is still null here when the parsed array is empty.
							listener.onResult(minCoor);
						}
						else
						{
							listener.onResult(null);
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
						// A parse failure still answers the listener, so every path through
						// onPostExecute calls onResult once.
						listener.onResult(null);
					}
				}
				else
				{
					listener.onResult(null);
				}
			}
		}.execute();
	}

	public static interface OnPointListener
	{
		void onResult(Coordinate coordinate);
	}
}
