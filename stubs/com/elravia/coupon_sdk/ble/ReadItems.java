// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import com.elravia.common.BeaconServiceItem;

import org.json.JSONArray;
import org.json.JSONObject;

/** The items read so far, as the read-log upload sends them. */
public class ReadItems {
	public static String json() {
		JSONArray a = new JSONArray();
		try {
			for (BeaconServiceItem i : BeaconDb.readItems()) {
				JSONObject o = new JSONObject();
				o.put("uuid", i.mUuid);
				o.put("beaconId", i.mBeaconId);
				o.put("couponId", i.mCouponId);
				o.put("title", i.mItemName);
				a.put(o);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return a.toString();
	}
}
