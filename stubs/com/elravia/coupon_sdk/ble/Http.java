// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/** GET/POST of the coupon server's JSON answers ({"result":"success","data":[...]}). */
class Http {
	static String request(String url, String postBody) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(7000);
		c.setReadTimeout(7000);
		if (postBody != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream o = c.getOutputStream();
			o.write(postBody.getBytes("UTF-8"));
			o.close();
		}
		try {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			c.disconnect();
		}
	}

	/** The "data" array of a successful answer; throws on a failed one. */
	static JSONArray data(String url) throws Exception {
		JSONObject json = new JSONObject(request(url, null));
		if (!"success".equalsIgnoreCase(json.optString("result"))) {
			throw new Exception("server answered " + json.optString("result") + " for " + url);
		}
		JSONArray a = json.optJSONArray("data");
		return a == null ? new JSONArray() : a;
	}
}
