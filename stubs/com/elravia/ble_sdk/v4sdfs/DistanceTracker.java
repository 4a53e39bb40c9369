// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import java.util.LinkedList;

/** Median of one beacon's last five distance estimates; 0 before the first. */
public class DistanceTracker {
	private final LinkedList<Double> distances = new LinkedList<Double>();

	public synchronized void addDistance(double distance) {
		distances.add(distance);
		if (distances.size() > 5) {
			distances.removeFirst();
		}
	}

	public synchronized Double getDistance() {
		if (distances.isEmpty()) {
			return 0.0;
		}
		Double[] d = distances.toArray(new Double[0]);
		java.util.Arrays.sort(d);
		return d[d.length / 2];
	}
}
