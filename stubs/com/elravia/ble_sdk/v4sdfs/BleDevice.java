// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's accelerometer as the scanner reads it: the largest change on each axis since the last
 * reset (movement makes RSSI less trustworthy).
 */
public class BleDevice implements SensorEventListener {
	private final float[] values = new float[3];
	private final float[] last = new float[3];
	private boolean hasLast = false;

	public BleDevice(Context context, boolean listen) {
		if (listen) {
			SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			Sensor acc = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (acc != null) {
				sm.registerListener(this, acc, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public synchronized float[] getValues() {
		return values.clone();
	}

	public synchronized void resetValues() {
		values[0] = values[1] = values[2] = 0;
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		for (int i = 0; i < 3; i++) {
			if (hasLast) {
				values[i] = Math.max(values[i], Math.abs(event.values[i] - last[i]));
			}
			last[i] = event.values[i];
		}
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
