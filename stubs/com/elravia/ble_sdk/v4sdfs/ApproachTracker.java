// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/**
 * Whether the phone comes nearer to one beacon: compares the latest RSSI with the previous one.
 * getApproach gives {type, strength}: type 1 nearer, -1 farther, 0 same; strength the RSSI change.
 */
public class ApproachTracker {
	private Integer previous;
	private int type = 0, strength = 0;

	public synchronized void addRssi(int rssi) {
		if (previous != null) {
			int diff = rssi - previous;
			type = Integer.signum(diff);
			strength = Math.abs(diff);
		}
		previous = rssi;
	}

	public synchronized int[] getApproach() {
		return new int[] { type, strength };
	}
}
