/*
 * Starts the read-item upload service when Wi-Fi comes up. For a network-state broadcast with the
 * read-item logging preference enabled (default true) and Wi-Fi reported connected, it sends a
 * start intent for the UPLOADREADITEMINFOSERVICE action. Any other action, a disabled preference
 * or a disconnected state does nothing.
 */
package com.elravia.coupon_sdk.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.elravia.common.debug;

public class WiFiStateListener extends BroadcastReceiver {

	private static final String logTag = WiFiStateListener.class.getName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) 
		{
			
			if(debug.DEBUG_UNBLOCK) Log.i(logTag, "UploadReadItemInfo.onReceive()" + WifiManager.NETWORK_STATE_CHANGED_ACTION);
			
			// 로깅 설정 체크
			boolean read_logging = new PreferenceReader(context).getBoolean("com.elravia.couponlist.SERVER_LOGGING_READ_ITEM", true);
			if(debug.DEBUG_UNBLOCK) Log.e(logTag, "read_logging = " + read_logging);
			
			// 로깅 설정이 아닐 경우는 아무 동작도 하지 않음
			if(!read_logging){
				return;
			}
			
			
			// A missing ConnectivityManager or Wi-Fi NetworkInfo ends in the caught
			// NullPointerException, so the receiver just returns.
			try {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo state_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(debug.DEBUG_UNBLOCK) Log.i(logTag, "state_wifi.isConnected()=" + state_wifi.isConnected());
				
				if (state_wifi.isConnected()) {
					if(debug.DEBUG_UNBLOCK) Log.e(logTag, "Wi-Fi is Connected... Upload Read items... to server");
					// setPackage limits the implicit action intent to this app, since recent
					// Android versions reject implicit intents in startService.
					context.startService(new Intent("com.elravia.couponlist.action.UPLOADREADITEMINFOSERVICE").setPackage(context.getPackageName()));
				}	
				
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			
		}
	}
}
