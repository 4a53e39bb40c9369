// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

public class BeaconTaskRegistry {
	public static void a(BeaconTask task) {
		TaskRegistry.a(task);
	}
}
