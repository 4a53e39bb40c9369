// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

public class CalibrationManager extends TrackerManager<CalibrationTracker> {
	@Override
	protected CalibrationTracker newTracker(String id) {
		return new CalibrationTracker();
	}
}
