// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/** In-process listener of PnTBleService's beacon reports. */
public interface BleCallback {
	/** uuid, distance, velocity */
	void onBeaconValues(Object[] data);

	/** uuid, major, minor, rssi, avg rssi, tx power, name, address, distance, approach type/strength, calibration, sensor, battery */
	void onBeaconData(Object[] data);
}
