// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import java.util.concurrent.ConcurrentHashMap;

/** The scanner's clients by package name; getEntry makes the entry on first use. */
public class BeaconRegistry {
	private final ConcurrentHashMap<String, BeaconEntry> entries = new ConcurrentHashMap<String, BeaconEntry>();

	public ConcurrentHashMap<String, BeaconEntry> getEntries() {
		return entries;
	}

	public BeaconEntry getEntry(String packageName) {
		BeaconEntry e = entries.get(packageName);
		if (e == null) {
			e = new BeaconEntry(packageName);
			entries.put(packageName, e);
		}
		return e;
	}

	public void removeEntry(String packageName) {
		if (packageName != null) {
			entries.remove(packageName);
		}
	}
}
