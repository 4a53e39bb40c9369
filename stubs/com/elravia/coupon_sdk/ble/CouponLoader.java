// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;

import com.elravia.common.BeaconServiceItem;

import java.util.ArrayList;
import java.util.List;

/** The coupons (items with a coupon id) of the current coupon UUID, reloaded after each sync. */
public class CouponLoader {
	private final Context context;
	private String couponUuid = "";
	private final List<BeaconServiceItem> coupons = new ArrayList<BeaconServiceItem>();

	public CouponLoader(Context context) {
		this.context = context;
	}

	public void a(String couponUuid) {
		this.couponUuid = couponUuid;
		a();
	}

	public void a() {
		coupons.clear();
		for (BeaconServiceItem i : BeaconDb.a(context, couponUuid, null)) {
			if (i.mCouponId != null && i.mCouponId.length() > 0) {
				coupons.add(i);
			}
		}
	}

	public List<BeaconServiceItem> getCoupons() {
		return coupons;
	}
}
