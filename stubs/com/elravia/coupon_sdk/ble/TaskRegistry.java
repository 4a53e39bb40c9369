// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The running sync tasks, and which beacons the coupon data knows (authorised beacons). */
public class TaskRegistry {
	static final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

	public static synchronized void a(AsyncTask<?, ?, ?> task) {
		tasks.add(task);
	}

	/** A beacon is authorised when the downloaded coupon data has items for it. */
	public static boolean a(Context context, String uuid, int major, int minor, String addr) {
		return !BeaconDb.a(context, uuid, major, minor, addr).isEmpty();
	}
}
