/*
 * Handles a received push message. It sends a read receipt for the message id, splits the landing
 * value found in the message's JSON data, and rebroadcasts the landing details and the
 * notification title to the action given by ActionManager. The read request's callback ignores its
 * response, so the rebroadcast does not wait for it.
 */
package com.zenridor.comm.ec.pushpia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.api.request.ReadMsg;
import com.drataro.sdk.bean.PushMsg;
import com.drataro.sdk.common.util.PMSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.osd.common.pntsdk.ActionManager;

public class ECPushMsgRecvedBroadcastReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		PushMsg pushMsg = new PushMsg(intent.getExtras());
        final String msgId = pushMsg.msgId; 
        final String notiTitle = pushMsg.notiTitle;
		final String data = pushMsg.data;
		
		JSONArray msgIdList = new JSONArray();
		msgIdList.put(PMSUtil.getReadParam(msgId));

		new ReadMsg(context).request(msgIdList, new APIManager.APICallback() {
			@Override
			public void response(String code, JSONObject json) {
			}
		});
		
		String landingArray[] = null;
		String landingTypeApp = "";
		String landingType = "";
		String landingUrl = "";
		
		JSONObject obj;
		try {
			obj = new JSONObject(data);
			String landing = obj.getString("l");
			// The pipe is escaped because split takes a regex. Trailing empty parts are dropped,
			// so "a|b|" gives two parts (app "a", url "b"), and four or more parts match no case
			// and leave all three values empty.
			landingArray = landing.split("\\|");
			
			switch(landingArray.length){
				case 1 : {
					landingUrl = landingArray[0];
					break;
				}
				case 2 : {
					landingTypeApp = landingArray[0];
					landingUrl = landingArray[1];
					break;
				}
				case 3 : {
					landingTypeApp = landingArray[0];
					landingType = landingArray[1];
					landingUrl = landingArray[2];
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Intent callIntent = new Intent(ActionManager.notibroadcastreceiveraction(context));  
		callIntent.putExtra("landingpage_type_app", landingTypeApp);
		// The "where" value is always 0 for pushes handled here.
		callIntent.putExtra("landingpage_type_where", 0);
		callIntent.putExtra("landingpage_type", landingType);
		callIntent.putExtra("landingpage_url", landingUrl);
		callIntent.putExtra("landingpage_title", notiTitle);
		context.sendBroadcast(callIntent);  
		
	}
}
