// Stand-in for the PnT coupon SDK's read-log upload (vendor SDK, served by no registry).
package com.elravia.server.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.elravia.common.coupon_config;
import com.elravia.coupon_sdk.ble.ReadItems;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the coupon items read so far (a JSON array of beacon id, coupon id and title) to the coupon
 * server's read log (coupon_config.serverDomain + "/log/coupon/read/") and reports "success" or
 * "fail" with a message.
 */
public class UploadReadItemInfoTask extends AsyncTask<Void, Void, String[]> {
	private final Context context;
	private final UploadReadItemInfoListener listener;

	public UploadReadItemInfoTask(Context context, UploadReadItemInfoListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected String[] doInBackground(Void... v) {
		String body = ReadItems.json();
		if ("[]".equals(body)) {
			return new String[] { "success", "nothing to upload" };
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(coupon_config.serverDomain + "/log/coupon/read/").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream o = c.getOutputStream();
			o.write(body.getBytes("UTF-8"));
			o.close();
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			if (in != null) {
				in.close();
			}
			return code < 400 ? new String[] { "success", String.valueOf(code) } : new String[] { "fail", "HTTP " + code };
		} catch (Exception e) {
			return new String[] { "fail", e.toString() };
		}
	}

	@Override
	protected void onPostExecute(String[] r) {
		if (listener != null) {
			listener.uploadComplete(r[0], r[1]);
		}
	}
}
