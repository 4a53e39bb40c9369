// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import java.util.LinkedList;

/** Moving average of one beacon's RSSI over the last samples; samples taken while moving weigh less. */
public class SignalTracker {
	private final LinkedList<double[]> samples = new LinkedList<double[]>();

	public synchronized void addSample(double rssi, float sensorValue) {
		double weight = sensorValue > 1.0f ? 0.5 : 1.0;
		samples.add(new double[] { rssi, weight });
		while (samples.size() > BleConfig.sigMaxNum * 3) {
			samples.removeFirst();
		}
	}

	public synchronized double getAverageRssi() {
		double sum = 0, w = 0;
		for (double[] s : samples) {
			sum += s[0] * s[1];
			w += s[1];
		}
		return w == 0 ? 0 : sum / w;
	}
}
