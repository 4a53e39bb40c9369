// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import java.util.HashMap;
import java.util.Map;

/**
 * Battery levels the beacons advertise. A level is kept for BATT_TTL ms; while kept, the scanner
 * skips that beacon's packets (hasBattLevel), so each beacon is handled once per cycle. uploadBattLevel
 * hands the collected levels on and forgets them.
 */
public class BattLevelManager {
	static final long BATT_TTL = 1000;
	private final Map<String, long[]> levels = new HashMap<String, long[]>();
	private final Map<String, Integer> collected = new HashMap<String, Integer>();

	public synchronized boolean hasBattLevel(String id) {
		long[] l = levels.get(id);
		return l != null && System.currentTimeMillis() - l[1] < BATT_TTL;
	}

	public synchronized void putBattLevel(String id, int level) {
		levels.put(id, new long[] { level, System.currentTimeMillis() });
		collected.put(id, level);
	}

	public synchronized Map<String, Integer> uploadBattLevel(String packageName) {
		Map<String, Integer> out = new HashMap<String, Integer>(collected);
		collected.clear();
		return out;
	}
}
