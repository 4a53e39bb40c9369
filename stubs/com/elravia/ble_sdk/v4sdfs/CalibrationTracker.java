// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/**
 * RSSI calibration of one beacon: after a few samples its measured 1 m power is the mean RSSI.
 * calibrate gives {measured power or -1000 while unknown, sample count, last rssi}.
 */
public class CalibrationTracker {
	private String beacon;
	private long sum = 0;
	private int count = 0;

	public synchronized void setBeacon(String uuid, String major, String minor) {
		beacon = BleUtils.makeIdFromStrings(uuid, major, minor);
		sum = 0;
		count = 0;
	}

	public synchronized void clearBeacon(String uuid, String major, String minor) {
		if (BleUtils.makeIdFromStrings(uuid, major, minor).equals(beacon)) {
			beacon = null;
			sum = 0;
			count = 0;
		}
	}

	public synchronized int[] calibrate(String id, int rssi) {
		if (beacon == null || !beacon.equals(id)) {
			return new int[] { -1000, 0, rssi };
		}
		sum += rssi;
		count++;
		return new int[] { count >= 5 ? (int) (sum / count) : -1000, count, rssi };
	}
}
