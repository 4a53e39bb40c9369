/*
 * Fetches indoor map data for one ufid on a background thread and hands the parsed result to an
 * IndoorMapDownloadListener on the UI thread. doInBackground builds the request from the stored
 * key and ufid and returns the raw response, or null on any exception. onPostExecute parses that
 * response with ParseGeoJson and then calls downloadComplete or onFailed.
 */
package com.elravia.beacon.app.v4sdfs.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

public class DawulIndoorMapDownload extends AsyncTask<Object, Integer, Object>
{
	/**
	 * The first %s takes mKey and the second takes mUfid, in that order.
	 */
	private final String REQ = "http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"}]},\"contentName\":\"indoor\",\"selectFields\":{\"geoType\":\"ENVELOPE\"}}}";
	private Context mContext;
	private IndoorMapDownloadListener mLisner;
	public boolean downLoaded = false;
	private Map<String, IndoorData> mIndoorDataMap;
	private String mKey;
	private String mUfid;
	
	public DawulIndoorMapDownload(Context context, String key, String ufid, IndoorMapDownloadListener listner)
	{
		this.mContext = context;
		this.mLisner = listner;
		this.mKey = key;
		this.mUfid = ufid;
	}
	
	/**
	 * Leaves key and ufid null, so String.format writes them into the request as the text null.
	 */
	public DawulIndoorMapDownload(IndoorMapDownloadListener listener)
	{
		this.mLisner = listener;
	}
	
	@Override
	protected Object doInBackground(Object... arg0)
	{
		String response = "";
		try
		{
			String requestUrl = String.format(REQ, mKey, mUfid);
			response = NetworkManager.getResponse(requestUrl);
		}
		catch (Exception e)
		{
			// Null, not an empty string, is what onPostExecute treats as failure.
			response = null;
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		if (result == null)
		{
			mLisner.onFailed();
			return;
		}
		try{
			mIndoorDataMap = ParseGeoJson.parseIndoorData((String) result);
			mLisner.downloadComplete(mIndoorDataMap);
		}catch(Exception e){
			mLisner.onFailed();
		}
	}
}
