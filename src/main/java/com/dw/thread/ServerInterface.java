/*
 * Fetches a text response from a local map service with an HTTP GET and returns it as one string,
 * or null if anything fails. The two JSON methods read GeoJSON-style fields: getFeatureCollection
 * walks a feature list reading each feature's type, geometry and properties, and getParse reads x
 * and y pairs from a geometry's coordinates.
 */
package com.dw.thread;

import com.dw.overlay.geo.Geometry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 서버와 통신을 위한 interface
 * </pre>
 * 
 */
public class ServerInterface {

	public static String callHttp(String aReq) {
		String str = null;
		HttpURLConnection http = null;
		BufferedReader in = null;
		try {
			// The request string is appended to the query as given, so the caller must do any URL
			// encoding.
			URL aURL = new URL("http://localhost:8081/MapAppServer/Service?req=" + aReq);
			http = (HttpURLConnection) aURL.openConnection();
			in = new BufferedReader(new InputStreamReader(http.getInputStream()));
			StringBuffer sb = new StringBuffer();
			// readLine drops line terminators, so a two-line body "a\nb" comes back as "ab".
			while ((str = in.readLine()) != null) {
				sb.append(str);
			}
			str = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null rather than an exception, including an error status that
			// makes getInputStream throw.
			str = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (http != null) {
				http.disconnect();
			}
		}

		return str;
	}

	// FeatureCollection
	public static void getFeatureCollection(JSONObject aG) throws Exception {

		// The "Features" array is read before the type test, so a missing array throws even when
		// the type is not FeatureCollection.
		String type = aG.getString("type");
		JSONArray Features = aG.getJSONArray("Features");
		if (type.equals("FeatureCollection")) {
			for (int i = 0; i < Features.length(); i++) {
				JSONObject Feature = Features.getJSONObject(i);
				type = Feature.getString("type");
				JSONObject geometry = Feature.getJSONObject("geometry");
				JSONObject properties = Feature.getJSONObject("properties");
			}
		}
	}

	// geometry
	public Geometry getParse(JSONObject aG) throws Exception {

		String type = aG.getString("type");
		JSONArray c = aG.getJSONArray("coordinates");

		for (int i = 0; i < c.length(); i++) {
			// Each coordinate entry must be an array of at least two numbers, x then y;
			// a Point holds the pair itself.
			JSONArray p = type.equals("Point") ? c : (JSONArray) c.get(i);

			double x = p.getDouble(0);
			double y = p.getDouble(1);

		}

		if (type.equals("Point")) {

		} else if (type.equals("MultiPoint")) {

		} else if (type.equals("LineString")) {

		} else if (type.equals("MultiLineString")) {

		} else if (type.equals("Polygon")) {

		} else if (type.equals("MultiPolygon")) {

		} else if (type.equals("GeometryCollection")) {

		}

		return null;
	}
}
