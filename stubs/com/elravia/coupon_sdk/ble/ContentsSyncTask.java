// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.os.AsyncTask;

import com.elravia.common.ContentInfo;
import com.elravia.common.coupon_config;
import com.elravia.storage.prefs.ConfigHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the contents of one coupon UUID (coupon_config.contentServerAddr + uuid) into BeaconDb
 * and tells the service they are loaded.
 */
public class ContentsSyncTask extends AsyncTask<BleAdService, Void, Boolean> {
	private final BleAdService service;
	private final String couponUuid;
	private volatile boolean running = false;

	public ContentsSyncTask(BleAdService service, String couponUuid) {
		this.service = service;
		this.couponUuid = couponUuid;
	}

	public boolean a() {
		return running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
	}

	@Override
	protected Boolean doInBackground(BleAdService... s) {
		try {
			JSONArray data = Http.data(coupon_config.contentServerAddr + couponUuid);
			List<ContentInfo> list = new ArrayList<ContentInfo>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				ContentInfo c = new ContentInfo();
				c.mConNum = o.optInt("conNum");
				c.mComNum = o.optInt("comNum");
				c.mConType = o.optString("conType");
				c.mConName = o.optString("conName");
				c.mConDesc = o.optString("conDesc");
				c.mRssi = o.optInt("rssi");
				c.mSDate = o.optLong("sDate");
				c.mEDate = o.optLong("eDate");
				c.mImg1Url = o.optString("img1Url", null);
				c.mImg2Url = o.optString("img2Url", null);
				c.mText1 = o.optString("text1", null);
				c.mText2 = o.optString("text2", null);
				c.mUrl1 = o.optString("url1", null);
				list.add(c);
			}
			BeaconDb.replaceContents(list);
			ConfigHolder h = new ConfigHolder(service);
			h.a("com.elravia.sdk.CONTENTS_LAST_UPDATE_DATE", h.b("com.elravia.sdk.CONTENTS_LAST_MOD_DATE", 0L));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		running = false;
		if (ok) {
			service.onContentsLoaded(couponUuid);
		} else {
			service.onContentsFailed(couponUuid);
		}
	}
}
