// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

import java.util.ArrayList;
import java.util.List;

/** Scanner settings shared by PnTBleService and its binder. */
public class BleConfig {
	/** UUIDs to report; empty means every iBeacon. Stored upper case. */
	public static List<String> scanList = new ArrayList<String>();
	public static boolean scanListSuspended = false;
	/** Most beacons kept in the scan map at once. */
	public static int beaconLimit = 20;
	public static int scanDuration = 1100;
	public static int sleepDuration = 5000;
	public static long scheduleInterval = 2000;
	public static long cleanupInterval = 10000;
	public static double sigMax = -50;
	public static double sigMin = -100;
	public static int sigMaxNum = 3;
}
