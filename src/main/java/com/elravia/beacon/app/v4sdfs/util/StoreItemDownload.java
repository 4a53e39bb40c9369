/*
 * Builds one indoor POI search request as a JSON query inside a GET URL, fetches it on a
 * background thread and passes the parsed StoreItem array to a listener. Each request method
 * stores the listener and the finished URL in fields, then calls execute. doInBackground reads
 * that URL through NetworkManager, and onPostExecute parses the reply on the UI thread. AsyncTask
 * runs only once per instance, so each executed request needs a new StoreItemDownload.
 */
package com.elravia.beacon.app.v4sdfs.util;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.dw.overlay.geo.Coordinate;
import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.lang.Strings;

import java.io.UnsupportedEncodingException;

public class StoreItemDownload extends AsyncTask<Object, Integer, Object> {

	/**
	 * Format arguments in order: key, ufid, sch_code, then the sort clause appended after
	 * selectFields.
	 */
	private final String REQUEST_CATEGORY = "http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},"
			+ "\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"},{\"name\":\"sch_code\",\"value\":\"%s\"}]},\"contentName\":\"indoor_poi\",\"selectFields\":{\"geoType\":\"ORIGIN\"}%s}}";
	/**
	 * Arguments: key, ufid, an optional name condition that must start with a comma to extend the
	 * field array, then the sort clause; landmark=y is always required.
	 */
	private final String REQUEST_BRAND = "http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},"
			+ "\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"},{\"name\":\"landmark\",\"value\":\"y\"}%s]},\"contentName\":\"indoor_poi\",\"selectFields\":{\"geoType\":\"ORIGIN\"}%s}}";
	/**
	 * Arguments: key, ufid, circle center x and y as unquoted numbers, integer radius, sort
	 * clause; only POIs intersecting that circle match.
	 */
	private final String REQUEST_NEAR_STORE = "http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},"
			+ "\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"}],\"geometry\":{\"circle\":{\"x\":%s,\"y\":%s,\"radius\":%d},"
			+ "\"spatialOp\":\"INTERSECT\"}},\"contentName\":\"indoor_poi\",\"selectFields\":{\"geoType\":\"ORIGIN\"}%s}}";
	private final String REQUEST_POI = "http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},"
			+ "\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"},{\"name\":\"mid\",\"value\":\"%s\"}]},\"contentName\":\"indoor_poi\",\"selectFields\":{\"geoType\":\"ORIGIN\"}%s}}";

	private StoreItemDownloadListener mListener;
	/**
	 * The leading comma lets this follow selectFields directly; an empty string leaves the request
	 * unsorted.
	 */
	private final String SORT_LOCATION = ",\"sorts\":{\"point\":\"%s\"}";
	/**
	 * Name conditions for requestBrand: searchType 0 picks the Korean field, and any other value
	 * picks the English one.
	 */
	private final String SEARCH_ALPHABET_KR = ",{\"name\":\"name_full_char_kor\",\"value\":\"%s\"}";
	private final String SEARCH_ALPHABET = ",{\"name\":\"name_full_eng\",\"value\":\"%s\"}";

	/**
	 * Complete request URL, set before execute and read by doInBackground; null or empty means no
	 * network call.
	 */
	private String mRequestFormat;

	public StoreItemDownload() {
		super();
	}

	public void requestCategory(String shId, String shCode, Coordinate pt, StoreItemDownloadListener listener) {
		mListener = listener;
		String query = getSortString(pt, shCode);
		mRequestFormat = String.format(REQUEST_CATEGORY, "YOUR_API_KEY", shId, shCode, query);
		this.execute();
	}

	public void requestBrand(String shId, String title, int searchType, Coordinate pt, boolean isWildCard, StoreItemDownloadListener listener) {
		String query = getSortString(pt);
		String searchQuery = "";

		// With a null or empty title, the query carries only the ufid and landmark conditions.
		if (TextUtils.isEmpty(title) == false) {
			try {
				String searchFormat;
				if (searchType == 0)
					searchFormat = SEARCH_ALPHABET_KR;
				else
					searchFormat = SEARCH_ALPHABET;

				// Example: title "ABC", searchType 1, wildcard on gives
				// ,{"name":"name_full_eng","value":"ABC*"}; the localized ETC label becomes the
				// literal [etc] without a wildcard.
				if (Strings.getString(Strings.ID.ETC).equals(title))
					searchQuery = String.format(searchFormat, "[etc]");
				else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
					searchQuery = String.format(searchFormat, title + (isWildCard ? "*" : ""));
				else
					// up to API 18 the title's bytes are re-read as ISO-8859-1 text
					searchQuery = String.format(searchFormat, new String(title.getBytes(), "ISO-8859-1") + (isWildCard ? "*" : ""));
			} catch (UnsupportedEncodingException e) {
				// The request still goes out, just without a name condition.
				searchQuery = "";
				e.printStackTrace();
			}
		}

		mListener = listener;
		mRequestFormat = String.format(REQUEST_BRAND, "YOUR_API_KEY", shId, searchQuery, query);
		this.execute();
	}

	public void requestNearStore(String shId, Coordinate currentPt, Coordinate sortPt, int radius, StoreItemDownloadListener listener) {
		// Without a current point, onFailed fires at once on the caller's thread and the task
		// never executes.
		if (currentPt != null) {
			String query = getSortString(sortPt);
			mListener = listener;
			mRequestFormat = String.format(REQUEST_NEAR_STORE, "YOUR_API_KEY", shId, String.valueOf(currentPt.getX()), String.valueOf(currentPt.getY()), radius,
					query);
			this.execute();
		} else {
			listener.onFailed();
		}
	}

	public void requestPOI(String shId, String poiId, Coordinate pt, StoreItemDownloadListener listener) {
		String query = getSortString(pt);

		mListener = listener;
		mRequestFormat = String.format(REQUEST_POI, "YOUR_API_KEY", shId, poiId, query);
		this.execute();
	}

	private String getSortString(Coordinate pt) {
		if (pt != null) {
			// Example: pt (10.5, 20.0) gives ,"sorts":{"point":"10.5,20.0"}.
			String ptVal = pt.getX() + "," + pt.getY();
			if (TextUtils.isEmpty(ptVal) == false) {
				return String.format(SORT_LOCATION, ptVal);
			}
		}
		return "";
	}

	// category 133125 is always sorted from a fixed point
	private String getSortString(Coordinate pt, String shCode) {
		// Any other code, null included, sorts from pt, which may itself be null.
		if ("133125".equals(shCode)) {
			return ",\"sorts\":{\"point\":\"907516,1939532\"}";
		} else {
			return getSortString(pt);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		String resp = "";
		// Returns "" when nothing was formatted or getResponse throws, so onPostExecute always
		// receives a String.
		if (TextUtils.isEmpty(mRequestFormat) == false) {
			try {
				resp = NetworkManager.getResponse(mRequestFormat);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resp;
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if (mListener != null) {
				// Exceptions from parsing or from downloadComplete are caught and reported through
				// onFailed.
				StoreItem[] contents = ParseItemJson.parseStoreData((String) result);
				mListener.downloadComplete(contents);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mListener.onFailed();
		}
	}

}
