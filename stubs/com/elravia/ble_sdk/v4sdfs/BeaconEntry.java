// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/** One client (package name) of the scanner: how many connections it holds and when it last beat. */
public class BeaconEntry {
	private final String packageName;
	private int connNum = 0;
	private int detectFailCount = 0;
	private long updatedTime = System.currentTimeMillis();

	public BeaconEntry(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getConnNum() {
		return connNum;
	}

	public int increaseConnNum() {
		return ++connNum;
	}

	public int decreaseConnNum() {
		if (connNum > 0) {
			connNum--;
		}
		return connNum;
	}

	public long getUpdatedTime() {
		return updatedTime;
	}

	public void updateTime() {
		updatedTime = System.currentTimeMillis();
	}

	public int getDetectFailCount() {
		return detectFailCount;
	}

	public void increaseDetectFailCount() {
		detectFailCount++;
	}

	public void resetDetectFailCount() {
		detectFailCount = 0;
	}
}
