// Stand-in for the PnT coupon SDK's server sync check (vendor SDK, served by no registry).
package com.elravia.server.sync;

import android.content.Context;
import android.content.Intent;

import com.elravia.common.coupon_config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server which coupon data changed (coupon_config.checkServerUrl + uuid, answer
 * {"result":"success","data":[{"syncType","modDate","comNum"}]}) and broadcasts one
 * SERVER_SYNC_INFO per entry, which BleAdService turns into downloads.
 */
public class ServerSyncTask {
	private final Context context;
	private final String couponUuid;

	public ServerSyncTask(Context context, String couponUuid) {
		this.context = context.getApplicationContext();
		this.couponUuid = couponUuid;
	}

	public void a() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(coupon_config.checkServerUrl + couponUuid).openConnection();
					c.setConnectTimeout(7000);
					c.setReadTimeout(7000);
					InputStream in = c.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;) {
						out.write(b, 0, n);
					}
					in.close();
					JSONObject json = new JSONObject(out.toString("UTF-8"));
					if (!"success".equalsIgnoreCase(json.optString("result"))) {
						return;
					}
					JSONArray data = json.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						Intent intent = new Intent("com.elravia.v3.action.SERVER_SYNC_INFO");
						intent.putExtra("com.elravia.v3.extra.COM_NUM", o.optInt("comNum", -1));
						intent.putExtra("com.elravia.v3.extra.SYNC_TYPE", o.optString("syncType"));
						intent.putExtra("com.elravia.v3.extra.MOD_DATE", o.optLong("modDate", 0));
						context.sendBroadcast(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
