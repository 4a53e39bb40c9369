// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

public class DistanceManager extends TrackerManager<DistanceTracker> {
	@Override
	protected DistanceTracker newTracker(String id) {
		return new DistanceTracker();
	}
}
