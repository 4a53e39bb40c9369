/*
 * Requests a shortest path between two floor-and-coordinate points and delivers the parsed
 * NavigationItem array to an OnDownloadListener. requestNavigationItem stores the listener and
 * starts the task. doInBackground fetches the response, and onPostExecute parses it on the UI
 * thread.
 */
package com.elravia.beacon.app.v4sdfs.util;

import android.os.AsyncTask;

import com.elravia.beacon.app.v4sdfs.NavigationItem;

public class NavigationItemDownload extends AsyncTask<String, Void, String>
{
	private OnDownloadListener mListener;
	private final String REQUEST_NAVIGATION = "http://vapi.dawulmap.com:8000/MapAppServer/DWService?req={\"header\":{\"format\":\"JSON\",\"key\":\"%s\",\"serviceName\":\"SHORTEST_PATH\"},\"body\":{\"endPoint\":{\"floor\":%s,\"coordinate\":\"%s\"},\"startPoint\":{\"floor\":%s,\"coordinate\":\"%s\"},\"resLang\":\"%s\"}}";

	public void requestNavigationItem(String sCoord, String sFloor, String dCoord, String dFloor, String language, OnDownloadListener listener)
	{
		this.mListener = listener;
		final String KEY = "YOUR_API_KEY";
		// The format takes the destination before the start, so dFloor and dCoord fill the first
		// slots. An AsyncTask can execute only once, so each instance serves one request.
		execute(String.format(REQUEST_NAVIGATION, KEY, dFloor, dCoord, sFloor, sCoord, language));
	}

	@Override
	protected String doInBackground(String... str)
	{
		// Stays empty when an exception occurs, which onPostExecute turns into onFailed.
		String response = "";
		try
		{
			response = NetworkManager.getResponse(str[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result)
	{
		try
		{
			// Without a listener the result is dropped unparsed.
			if (mListener != null)
			{
				if (result == null || result.isEmpty())
				{
					mListener.onFailed();
					return;
				}
				NavigationItem[] items = ParseItemJson.parseNavigationData(result);
				mListener.downloadComplete(items);
			}
		}
		catch (Exception e)
		{
			if (mListener != null)
			{
				mListener.onFailed();
			}
			e.printStackTrace();
		}
	}

	public static interface OnDownloadListener
	{
		void downloadComplete(NavigationItem[] items);

		void onFailed();
	}
}
