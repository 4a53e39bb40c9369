// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the coupon SDK's settings (shared preferences "com.elravia.couponlist"). */
public class PreferenceReader {
	private final SharedPreferences prefs;

	public PreferenceReader(Context context) {
		prefs = context.getSharedPreferences("com.elravia.couponlist", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}
}
