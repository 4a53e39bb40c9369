// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

/** Beacon keys, the same form the BLE scanner uses ("UUID_major_minor", UUID upper case). */
public class BeaconKeys {
	public static String a(String uuid, int major, int minor) {
		return uuid.toUpperCase() + "_" + major + "_" + minor;
	}

	/** The key with the device address, for one physical beacon. */
	public static String b(String uuid, int major, int minor, String addr) {
		return a(uuid, major, minor) + "_" + addr;
	}
}
