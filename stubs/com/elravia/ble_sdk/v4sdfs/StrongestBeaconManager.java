// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/** Which of the beacons a package follows was heard strongest recently (within cleanupInterval). */
public class StrongestBeaconManager extends TrackerManager<StrongestBeaconTracker> {
	@Override
	protected StrongestBeaconTracker newTracker(String id) {
		return new StrongestBeaconTracker();
	}

	public synchronized String getStrongestBeacon(String packageName) {
		String best = null;
		int bestRssi = Integer.MIN_VALUE;
		long now = System.currentTimeMillis();
		for (String id : idsOf(packageName)) {
			StrongestBeaconTracker t = trackers.get(id);
			if (t != null && t.time > 0 && now - t.time <= BleConfig.cleanupInterval && t.rssi > bestRssi) {
				bestRssi = t.rssi;
				best = id;
			}
		}
		return best;
	}
}
