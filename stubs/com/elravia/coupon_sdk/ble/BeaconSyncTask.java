// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.os.AsyncTask;

import com.elravia.common.BeaconServiceItem;
import com.elravia.common.coupon_config;
import com.elravia.storage.prefs.ConfigHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the coupon beacons of one coupon UUID (coupon_config.beaconServerAddr + uuid) into
 * BeaconDb and records the server's modification date as the last update.
 */
public class BeaconSyncTask extends AsyncTask<BleAdService, Void, Boolean> {
	protected final BleAdService service;
	protected final String couponUuid;
	private volatile boolean running = false;

	public BeaconSyncTask(BleAdService service, String couponUuid) {
		this.service = service;
		this.couponUuid = couponUuid;
	}

	/** Whether the task is still at work. */
	public boolean a() {
		return running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		service.onSyncStart(couponUuid);
	}

	@Override
	protected Boolean doInBackground(BleAdService... s) {
		try {
			JSONArray data = Http.data(coupon_config.beaconServerAddr + couponUuid);
			List<BeaconServiceItem> items = new ArrayList<BeaconServiceItem>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				BeaconServiceItem item = new BeaconServiceItem();
				item.mUuid = o.optString("uuid", couponUuid);
				item.mMajor = o.optInt("major");
				item.mMinor = o.optInt("minor");
				item.mBeaconId = o.optString("beaconId");
				item.mCouponId = o.optString("couponId");
				item.mStoreName = o.optString("storeName");
				item.mBeaconName = o.optString("beaconName");
				item.mItemName = o.optString("itemName");
				item.mItemType = o.optString("itemType");
				item.mContentText = o.optString("contentText");
				item.mApproachRssi = o.optInt("approachRssi", coupon_config.proximity);
				item.mIsRead = "N";
				items.add(item);
			}
			BeaconDb.replaceItems(items);
			ConfigHolder h = new ConfigHolder(service);
			h.a("com.elravia.sdk.BEACON_LAST_UPDATE_DATE", h.b("com.elravia.sdk.BEACON_LAST_MOD_DATE", 0L));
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
			service.onSyncEnd(couponUuid);
		} else {
			service.onSyncFailed(couponUuid);
		}
	}
}
