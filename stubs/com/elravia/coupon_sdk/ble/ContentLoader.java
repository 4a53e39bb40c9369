// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;

import com.elravia.common.ContentInfo;

/** Contents from BeaconDb: by id, and the welcome ("W") and goodbye ("G") contents. */
public class ContentLoader {
	public static ContentInfo a(Context context, int contentId) {
		return BeaconDb.content(contentId);
	}

	public static ContentInfo a(Context context) {
		return BeaconDb.contentOfType("W");
	}

	public static ContentInfo b(Context context) {
		return BeaconDb.contentOfType("G");
	}
}
