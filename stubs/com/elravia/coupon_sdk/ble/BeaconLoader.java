// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;

import com.elravia.common.BeaconServiceItem;

import java.util.ArrayList;
import java.util.List;

/** The beacon items of the current coupon UUID, reloaded after each sync. */
public class BeaconLoader {
	private final Context context;
	private String couponUuid = "";
	private List<BeaconServiceItem> beacons = new ArrayList<BeaconServiceItem>();

	public BeaconLoader(Context context) {
		this.context = context;
	}

	public void a(String couponUuid) {
		this.couponUuid = couponUuid;
		a();
	}

	public void a() {
		beacons = BeaconDb.a(context, couponUuid, null);
	}

	public List<BeaconServiceItem> getBeacons() {
		return beacons;
	}
}
