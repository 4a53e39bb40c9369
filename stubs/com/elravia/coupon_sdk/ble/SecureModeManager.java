// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import com.elravia.common.coupon_config;

/** Applies coupon_config.isSecureMode: in secure mode beacons without coupon data are not reported. */
public class SecureModeManager {
	static volatile boolean secure = false;

	public static void a() {
		secure = coupon_config.isSecureMode;
	}
}
