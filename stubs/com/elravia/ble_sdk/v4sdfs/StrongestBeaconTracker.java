// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/** The last RSSI of one beacon and when it came. */
public class StrongestBeaconTracker {
	volatile int rssi = -200;
	volatile long time = 0;

	public void addRssi(int rssi) {
		this.rssi = rssi;
		this.time = System.currentTimeMillis();
	}
}
