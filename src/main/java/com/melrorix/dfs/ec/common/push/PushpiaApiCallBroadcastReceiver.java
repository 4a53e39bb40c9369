/*
 * Receives device-certification broadcasts, picks a registrar by the intent action, and registers
 * the device under an identifier built by getDeviceUuid. Two fixed action strings map to
 * CnPushRegistrar and JpPushRegistrar, and an action formed from the app's own package name maps
 * to PushRegistrar; any other action is ignored. Each branch calls register first, then passes the
 * optional "Mkt_YorN" extra to setMarketingConsent on the same registrar instance.
 */
package com.melrorix.dfs.ec.common.push;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melrorix.dfs.ec.common.DeviceFlags;

import java.util.UUID;

public class PushpiaApiCallBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("EC", "Push : PMS : PushpiaApiCallBroadcastReceiver : action : " + action + " / packagename : " + context.getPackageName());
		
		// The fixed action strings are checked before the package-derived one, so a package name
		// that would form one of them still takes the fixed branch.
		if("com.ixnodex.PUSHPIA_DEVICE_CERT".equals(action)){
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(ai != null){
					String strDeviceUuid = getDeviceUuid(context);
					ai.metaData.getString("COUNTRY_URL");
					//기기인증 API 호출
					CnPushRegistrar registrar = new CnPushRegistrar();
					registrar.register(context, strDeviceUuid);
					
					if(intent.getExtras() != null){
						String marketingYorN = intent.getExtras().getString("Mkt_YorN");
						
						// Consent is forwarded only when the extra is present; without it no
						// setMarketingConsent call is made.
						if(marketingYorN != null){
							registrar.setMarketingConsent(context, marketingYorN);
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}else if("com.zenridor.melrorixJpMobile.PUSHPIA_DEVICE_CERT".equals(action)){
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(ai != null){
					String strDeviceUuid = getDeviceUuid(context);
					ai.metaData.getString("COUNTRY_URL");
					//기기인증 API 호출
					JpPushRegistrar registrar = new JpPushRegistrar();
					registrar.register(context, strDeviceUuid);
					
					if(intent.getExtras() != null){
						String marketingYorN = intent.getExtras().getString("Mkt_YorN");
						
						if(marketingYorN != null){
							registrar.setMarketingConsent(context, marketingYorN);
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}else if((context.getPackageName() + ".PUSHPIA_DEVICE_CERT").equals(action)){
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(ai != null){
					String strDeviceUuid = getDeviceUuid(context);
					PushRegistrar registrar = new PushRegistrar();
					registrar.register(context, strDeviceUuid);
					
					if(intent.getExtras() != null){
						String marketingYorN = intent.getExtras().getString("Mkt_YorN");
						
						if(marketingYorN != null){
							registrar.setMarketingConsent(context, marketingYorN);
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	public String getDeviceUuid(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imeil;
		try {
			imeil = String.valueOf(tm.getDeviceId());
		} catch (SecurityException e) {
			// Without permission the device id becomes the literal string "null", so every such
			// device gets the same low half.
			imeil = String.valueOf((Object) null);
		}
		String serialNo = "";
		// Concatenating onto "" turns a null ANDROID_ID into "null" as well, so hashCode is never
		// called on null.
		serialNo += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		
		// Example: hashes 42 and 1 give "00000000-0000-002a-0000-000000010000".
		UUID uuidDeviceKey = new UUID(serialNo.hashCode(), ((long) imeil.hashCode() << 16));
		String strDeviceUuid = uuidDeviceKey.toString();
		// UUID.toString always contains hyphens, so only the DeviceFlags check decides. When it
		// passes, just the first hyphen becomes '2' or '1', and the length stays 36, e.g.
		// "00000000-0000-002a-..." becomes "0000000010000-002a-...".
		if(strDeviceUuid.indexOf("-") >= 0 && !DeviceFlags.isFlagSet(context) ) {
			if(DeviceFlags.isAltFlagSet(context) ) {
				strDeviceUuid = strDeviceUuid.replaceFirst("-", "2");
			} else {
				strDeviceUuid = strDeviceUuid.replaceFirst("-", "1");
			}
		}
		Log.d("EC", "strDeviceUuid: " + strDeviceUuid);
		return strDeviceUuid;
	}
}
