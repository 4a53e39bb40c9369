// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Per-beacon trackers shared by the client packages that asked for them: register makes the
 * tracker on the first request, the last unregister drops it. The int results are the number of
 * beacons the package now follows.
 */
abstract class TrackerManager<T> {
	protected final Map<String, T> trackers = new HashMap<String, T>();
	protected final Map<String, Set<String>> owners = new HashMap<String, Set<String>>();

	protected abstract T newTracker(String id);

	public synchronized int register(String packageName, String id) {
		Set<String> ids = owners.get(packageName);
		if (ids == null) {
			ids = new HashSet<String>();
			owners.put(packageName, ids);
		}
		ids.add(id);
		if (!trackers.containsKey(id)) {
			trackers.put(id, newTracker(id));
		}
		return ids.size();
	}

	public synchronized int unregister(String packageName, String id) {
		Set<String> ids = owners.get(packageName);
		if (ids == null) {
			return 0;
		}
		ids.remove(id);
		dropIfUnused(id);
		return ids.size();
	}

	public synchronized int unregisterAll(String packageName) {
		Set<String> ids = owners.remove(packageName);
		if (ids == null) {
			return 0;
		}
		for (String id : ids) {
			dropIfUnused(id);
		}
		return 0;
	}

	public synchronized T getTracker(String id) {
		return trackers.get(id);
	}

	private void dropIfUnused(String id) {
		for (Set<String> ids : owners.values()) {
			if (ids.contains(id)) {
				return;
			}
		}
		trackers.remove(id);
	}

	synchronized Set<String> idsOf(String packageName) {
		Set<String> ids = owners.get(packageName);
		return ids == null ? new HashSet<String>() : new HashSet<String>(ids);
	}
}
