// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Scan cycling for devices below API 21 (startLeScan): shortens the sleep after a find so nearby
 * beacons are followed closely.
 */
public class LegacyScanHelper {
	private final Context context;
	private boolean running;

	public LegacyScanHelper(Context context) {
		this.context = context;
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public void onDeviceFound(BluetoothDevice device, BluetoothAdapter.LeScanCallback callback,
			PnTBleService.ScanIntervalListener listener) {
		if (running && listener != null) {
			listener.onSleepChanged(BleConfig.scanDuration);
		}
	}
}
