/*
 * Opens the coupon view screen from a background service on a fixed schedule. onCreate schedules a
 * TimerTask that starts an activity for the COUPON_VIEW action with fixed beacon extras, first
 * after 7 seconds and then every minute, and onDestroy cancels that timer.
 */
package com.elravia.coupon_sdk.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elravia.common.coupon_config;
import com.elravia.common.debug;

import java.util.Timer;
import java.util.TimerTask;

public class CouponGridActivityCallService extends Service {
	
	private final String logTag = "CouponGridActivityCallService";
	public boolean enabled = true; 
	public Timer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		// Cancelling stops all future runs of the task, and clearing the field keeps a second
		// onDestroy from touching the cancelled timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate () {
		
		if (debug.DEBUG_UNBLOCK) Log.e(logTag, "CouponGridActivityCallService.onCreate()");
		
		
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (debug.DEBUG_UNBLOCK) Log.e(logTag, "TimerTask.run() - TO BE IMPLEMENTED!!!");
				
				Intent activityIntent = new Intent("com.elravia.beacon.action.COUPON_VIEW");
				// NEW_TASK is needed because startActivity is called from a Service context.
				// CLEAR_TOP with SINGLE_TOP reuses an existing instance on top instead of stacking
				// a new screen every minute.
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

				String beaconUUID = "6162696c-6974-796e-aff9-25556b57fe6d";
	            
	            activityIntent.putExtra(coupon_config.COUPON_EXTRA_UUID, beaconUUID);
	            activityIntent.putExtra(coupon_config.COUPON_EXTRA_MAJOR, 3);
	            activityIntent.putExtra(coupon_config.COUPON_EXTRA_MINOR, 30);
				activityIntent.putExtra(coupon_config.COUPON_EXTRA_BEACONID, "100404");
				activityIntent.putExtra(coupon_config.COUPON_EXTRA_ITEMTYPE, "S");
	            
	            startActivity(activityIntent);
			}
		};
		
		timer = new Timer();
		// The task runs on the Timer's own background thread, first at 7000 ms and then every
		// 60000 ms.
		timer.schedule(task, 7000, 60000);    	
	}
	
	
	
}
