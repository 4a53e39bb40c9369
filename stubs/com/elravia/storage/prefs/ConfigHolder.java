// Stand-in for the PnT coupon SDK's settings store (vendor SDK, served by no registry).
package com.elravia.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Long settings of the coupon SDK in shared preferences "com.elravia.sdk": a puts, b reads. */
public class ConfigHolder {
	private final SharedPreferences prefs;

	public ConfigHolder(Context context) {
		prefs = context.getSharedPreferences("com.elravia.sdk", Context.MODE_PRIVATE);
	}

	public void a(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public long b(String key, long def) {
		return prefs.getLong(key, def);
	}
}
