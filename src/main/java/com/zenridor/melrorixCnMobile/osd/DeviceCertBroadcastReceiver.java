/*
 * Handles the package-specific "device cert finished" action. It logs the "uuid" extra and sends
 * an app-info request, whose JSON body comes from JsonBody.appinfo, through HTTPSManager. The
 * connection listener ignores every state and result.
 */
package com.zenridor.melrorixCnMobile.osd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Appinfo;

public class DeviceCertBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if((context.getPackageName() + ".PUSHPIA_DEVICECERT_FINISHED").equals(action)){
			String name = intent.getStringExtra("uuid");
			OLog.otherlog("uuid:::::::::::::::::::  " + name);
			// The no-argument Handler binds to the looper of the thread running onReceive.
			HTTPSManager httpsm = new HTTPSManager(context, new Handler(), false, false);
			
			try {
				String msg = JsonBody.appinfo(context);
				Request_Appinfo appinfo = new Request_Appinfo(context, msg, null);
				appinfo.setConnectionListener(new CommonNT_Request.onConnectionListener() {
					
					@Override
					public void onConnection(final Context context, CommonNT_Request.CONNECTION state, CommonNT_Request result, Message msg) {
					}
				});
				httpsm.execute(new CommonNT_Request[]{appinfo});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

}
