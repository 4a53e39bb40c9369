// Stand-in for the PnT SDK licence check (vendor licence server, not available): it always
// refuses, as a licence server stand-in must.
package com.elravia.ble_sdk.v4sdfs;

import android.content.Context;
import android.os.AsyncTask;

import com.elravia.auth.callback.AuthCallback;

import org.json.JSONObject;

public class AuthTask extends AsyncTask<String, Void, String> {
	private final String packageName;
	private final AuthCallback callback;

	public AuthTask(Context context, JSONObject request, String packageName, AuthCallback callback) {
		this.packageName = packageName;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... urls) {
		return "fail";
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onResult(result, packageName);
		}
	}
}
