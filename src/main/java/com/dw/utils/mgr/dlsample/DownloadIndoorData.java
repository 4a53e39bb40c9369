/*
 * Fetches indoor map features for one ufid off the main thread and hands the parsed result to a
 * Listener. doInBackground fills the request template with key and ufid, calls
 * NetworkManager.getResponse, and returns either the response text or the exception it caught.
 * onPostExecute runs on the UI thread and checks that result by type. An exception goes straight
 * to onFailed; otherwise the text is parsed by ParseGeoJson.parseIndoorData and onComplete is
 * posted 100 ms later, with a parse failure also going to onFailed.
 */
package com.dw.utils.mgr.dlsample;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

public class DownloadIndoorData extends AsyncTask<Object, Integer, Object>{
	
	public interface Listener{
		void onComplete(Map<String, IndoorData> indoorDataMap);
		void onFailed(Exception e);
	}
	
	/**
	 * Request template: the first %s takes key and the second takes ufid, both inserted as given
	 * without escaping.
	 */
	private final String REQ = "http://api.maps.example:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"EXTENSION_SEARCH\"},\"body\":{\"conditions\":{\"field\":[{\"name\":\"ufid\",\"value\":\"%s\"}]},\"contentName\":\"indoor\",\"selectFields\":{\"geoType\":\"ENVELOPE\"}}}";
	
	/**
	 * Kept in a field so the delayed Runnable can read the parse result.
	 */
	private Map<String, IndoorData> indoorDataMap = null;
	
	private Listener listener = null;
	private Context context = null;
	
	private String key = null;
	private String ufid = null;
	
	public DownloadIndoorData(Context context, String key, String ufid, Listener listener){
		this.context = context;
		this.listener = listener;
		this.key = key;
		this.ufid = ufid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		String result = "";
		
		try {
			// If this throws, the exception is returned and onPostExecute reports it to the
			// listener.
			result = NetworkManager.getResponse(String.format(REQ, key, ufid));
			
			Log.i("LOG", "result : " + result);
			
		} catch (Exception e) {
			// The exception travels as the task result because doInBackground cannot throw checked
			// exceptions.
			return e;
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		if (result instanceof Exception) {
			listener.onFailed((Exception) result);
			return;
		}
		
		try {	
			indoorDataMap = ParseGeoJson.parseIndoorData((String) result);
			
			// The Handler is created on the UI thread, where onPostExecute runs, so it binds to
			// that thread's looper and onComplete runs there 100 ms after parsing.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					listener.onComplete(indoorDataMap);
				}
			}, 100);
			
		}catch (Exception e) {
			listener.onFailed(e);
		}

	}

}
