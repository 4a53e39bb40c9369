// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

public class SignalManager extends TrackerManager<SignalTracker> {
	@Override
	protected SignalTracker newTracker(String id) {
		return new SignalTracker();
	}
}
