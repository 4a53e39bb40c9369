/*
 * Turns a landing-page broadcast into navigation. It reads the landing extras, prefixes OSD
 * targets with the app's default URL and language parameter, and then picks a handler by app type,
 * landing type and entry source. The OSD handlers check whether the main OSD activity is in front,
 * and either broadcast a page change to it or start an activity. Every other app type goes to
 * ecPush. The PendingIntents built in ONotificationManager arrive here with app type OSD and entry
 * source 1.
 */
package ixnodex.osd.common.noti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.utils.OUtils;

public class NotiBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context _context, Intent _intent) {
		String action = _intent.getAction();
		
		String landingUrl = _intent.getStringExtra("landingpage_url");
		String appTypeExtra = _intent.getStringExtra("landingpage_type_app");
		String landingTitle = _intent.getStringExtra("landingpage_title");
		String landingPageType = _intent.getStringExtra("landingpage_type");
		// A missing entry-source extra yields -1, which later sends PU pages to
		// landingPageInLanding.
		int howPage = _intent.getIntExtra("landingpage_type_where", -1);
		
		// Upper-casing makes the "OSD" and "PU" checks below case-insensitive, so "osd" or "pu"
		// from a sender match too.
		String appType = appTypeExtra.toUpperCase();
		String landingPageType1 = landingPageType.toUpperCase();
		int howpage = howPage;

		// For OSD targets the path becomes default + "/" + path + "&" + language parameter. With
		// default "D", path "p" and parameter "L" the result is "D/p&L". Empty or absent paths are
		// left as they are.
		if (appType.equals("OSD") && landingUrl != null && !landingUrl.equals("")) {
			String strdefault = "";
			strdefault += OApplication.getInstance().defaultUrl();
			String strlang = "/";
			strlang += landingUrl;
			strlang += "&"+OApplication.getInstance().langparameter();
			landingUrl = strdefault+strlang;
		}
		
		
		OLog.uilog("action : " + action);
		OLog.uilog("appType : " + appType);
		OLog.uilog("landingPageType : " + landingPageType1);
		OLog.uilog("landingTitle : " + landingTitle);
		OLog.uilog("landingUrl : " + landingUrl);
		
		String actionNoti = ActionManager.notibroadcastreceiveraction(_context);
		
		// Intents whose action differs from the package-specific one from ActionManager are only
		// logged.
		if(action.equals(actionNoti)) {
			if(appType.equals("OSD")) {
				if (landingPageType1.equals("PU")) {
					// Entry sources 1 and 0 reach handlers with the same steps, differing only in
					// log tags. Any other value, including the -1 default, opens the landing
					// screen instead.
					if (howpage == 1) {	// 1:앱에서...
						landingPageInMainView(_context, appType, landingPageType1, landingTitle, landingUrl);
					} else if(howpage == 0) { // 0:푸쉬로 진입
						landingPageInMainViewPush(_context, appType, landingPageType1, landingTitle, landingUrl);
					} else {
						landingPageInLanding(_context, appType, landingPageType1, landingTitle, landingUrl);
					}
				} else {
					landingPageInLanding(_context, appType, landingPageType1, landingTitle, landingUrl);
				}
			} else {
				ecPush(_context, appType, landingPageType1, landingTitle, landingUrl);
			}
		}
	}
	
	/**
	 * When the main OSD activity is in front, it gets a page-change broadcast with type, title and
	 * URL, so no new activity is started. Otherwise the OSD activity is started, with the app type
	 * added to the extras.
	 */
	private void landingPageInMainView(Context _context, String _appType, String _landingType, String _landingTitle, String _landingUrl) {

		Boolean mainIng = OUtils.isForegroundActivity(_context, "osd.common.activity.Activity_OSD");
		if (mainIng) {
			OLog.uilog("NotiBroadcastReceiver : 1");
			
			Intent intent = null;
			intent = new Intent(ActionManager.pagechageaction(_context));
			intent.putExtra("landingpage_type", _landingType);
			intent.putExtra("landingpage_title", _landingTitle);
			intent.putExtra("landingpage_url", _landingUrl);
			_context.sendBroadcast(intent);

		} else {
			OLog.uilog("NotiBroadcastReceiver : 2");
			
			Intent intent = null;
			intent = new Intent(ActionManager.osdactivityaction(_context));
			intent.putExtra("landingpage_type_app", _appType);
			intent.putExtra("landingpage_type", _landingType);
			intent.putExtra("landingpage_title", _landingTitle);
			intent.putExtra("landingpage_url", _landingUrl);
			// NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP with
			// SINGLE_TOP reuses an existing OSD activity instance and removes those above it
			// instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			_context.startActivity(intent);
		}
		
	}
	
	/**
	 * Same steps as landingPageInMainView, used for entry source 0.
	 */
	private void landingPageInMainViewPush(Context _context, String _appType, String _landingType, String _landingTitle, String _landingUrl) {
		
		Boolean mainIng = OUtils.isForegroundActivity(_context, "osd.common.activity.Activity_OSD");
		if (mainIng) {
			OLog.uilog("NotiBroadcastReceiver Push : 1");
			
			Intent intent = null;
			intent = new Intent(ActionManager.pagechageaction(_context));
			intent.putExtra("landingpage_type", _landingType);
			intent.putExtra("landingpage_title", _landingTitle);
			intent.putExtra("landingpage_url", _landingUrl);
			_context.sendBroadcast(intent);

		} else {
			OLog.uilog("NotiBroadcastReceiver Push : 2");
			
			Intent intent = null;
			intent = new Intent(ActionManager.osdactivityaction(_context));
			intent.putExtra("landingpage_type_app", _appType);
			intent.putExtra("landingpage_type", _landingType);
			intent.putExtra("landingpage_title", _landingTitle);
			intent.putExtra("landingpage_url", _landingUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			_context.startActivity(intent);
		}
	}
	
	/**
	 * Starts the landing activity directly when the main OSD activity is in front. Otherwise it
	 * starts the OSD activity and passes howpage 1 alongside the landing extras.
	 */
	private void landingPageInLanding(Context _context, String _appType, String _landingType, String _landingTitle, String _landingUrl) {
		
		Boolean mainIng = OUtils.isForegroundActivity(_context, "osd.common.activity.Activity_OSD");
		
		if (mainIng) {
			OLog.uilog("NotiBroadcastReceiver : 3");
			
			Intent intent = null;
			intent = new Intent(ActionManager.landingactivityaction(_context));
			intent.putExtra("landingpage_type", _landingType);
			intent.putExtra("landingpage_title", _landingTitle);
			intent.putExtra("landingpage_url", _landingUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			_context.startActivity(intent);

		} else {
			OLog.uilog("NotiBroadcastReceiver : 4");
			
			Intent intent = null;
			intent = new Intent(ActionManager.osdactivityaction(_context));
			intent.putExtra("howpage", 1);//1 :앱에서... 0:푸쉬로 진입
			intent.putExtra("landingpage_type_app", _appType);
			intent.putExtra("landingpage_type", _landingType);
			intent.putExtra("landingpage_title", _landingTitle);
			intent.putExtra("landingpage_url", _landingUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			_context.startActivity(intent);
		}
	}
	
	/**
	 * The URL arrives here without the default-URL prefix, since that applies only to OSD. It is
	 * sent under the keys url and title, with pushYn set to "Y".
	 */
	private void ecPush(Context _context, String _appType, String _landingType, String _landingTitle, String _landingUrl) {
		
		Intent intent = null;
		intent = new Intent(ActionManager.ecaction(_context));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("url", _landingUrl);
		intent.putExtra("pushYn", "Y");
		intent.putExtra("title", _landingTitle);
		_context.startActivity(intent);
	}
}
