// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import android.os.Build;

/** Beacon ids ("UUID_major_minor", UUID upper case) and the RSSI distance estimate. */
public class BleUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String makeId(String uuid, int major, int minor) {
		return uuid.toUpperCase() + "_" + major + "_" + minor;
	}

	public static String makeIdFromStrings(String uuid, String major, String minor) {
		return makeId(uuid, Integer.parseInt(major.trim()), Integer.parseInt(minor.trim()));
	}

	public static String getUuidFromId(String id) {
		int i = id.indexOf('_');
		return i < 0 ? id : id.substring(0, i);
	}

	/**
	 * Log-distance path loss estimate in metres: txPower is the RSSI at 1 m. The last two arguments
	 * (environment corrections) are added to the exponent and the result.
	 */
	public static double calcDistance(int rssi, int txPower, double envFactor, double offset) {
		if (rssi == 0) {
			return -1;
		}
		double n = 2.0 + envFactor;
		return Math.pow(10.0, (txPower - rssi) / (10.0 * n)) + offset;
	}
}
