/*
 * Shows an intro image chosen by locale and screen width, waits APP_Constants.SPLASHDELAY, then
 * forwards to the next screen with any landing-page extras it was started with. The delayed run
 * and the isMove flag together keep splashFinish from running after back is pressed or the
 * activity is destroyed.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.OUtils;

@SuppressLint("NewApi")
public class Activity_Splash extends Activity {

	private final Handler handler = new Handler();
	private int howpage;
	private int where;
	private String landingTitle;
	private String landingUrl;
	private String landingPageType;
	private String appType;
	private boolean isMove = true;
	/**
	 * Posted once from onCreate. isMove is checked again here in case the callback was already
	 * queued when back or destroy cleared it.
	 */
	private final Runnable run = new Runnable() {
		@Override
		public void run() {
			OLog.applog("enter go");
			if(isMove) splashFinish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OApplication.getInstance().addActivity(this);
		setContentView(R.layout.splash);
		
		splashImageSet();
	
		// Extras are kept as they are for forwarding. Missing int extras become -1 and missing
		// strings become null.
		howpage = getIntent().getIntExtra("howpage", -1);
		where = getIntent().getIntExtra("landingpage_type_where", -1);
		appType = getIntent().getStringExtra("landingpage_type_app");
		landingPageType = getIntent().getStringExtra("landingpage_type");
		landingUrl = getIntent().getStringExtra("landingpage_url");
		landingTitle = getIntent().getStringExtra("landingpage_title");
		
		File_Setting.putOsdFirstCheck(Activity_Splash.this, true);
		
		isMove = true;
		handler.postDelayed(run, APP_Constants.SPLASHDELAY);
	}

	public void resultVerifyCheck(boolean result, String id) {
	}

	/**
	 * Picks ko_intro or cn_intro using checkKo, then adds a width suffix. For example, 900 px
	 * gives "_800", 1080 px or more gives "_1080", and 720 to 799 px gives "_720"; below 720 px no
	 * suffix is added.
	 */
	private void splashImageSet() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int deviceWidth = dm.widthPixels;
		ImageView intro = (ImageView) findViewById(R.id.intro);
		OLog.applog("deviceWidth : "+deviceWidth);
		String imageName = null;

		if(OApplication.getInstance().checkKo()) {
			imageName = "ko_intro" ;
		} else {
			imageName = "cn_intro" ;
		}
		
		if (deviceWidth >= 1080) {
			imageName += "_1080";
		} else if (deviceWidth >= 800 && deviceWidth < 1080) {
			imageName += "_800";
		} else if (deviceWidth >= 720 && deviceWidth < 800) {
			imageName += "_720";
		}

		intro.setBackgroundResource(OUtils.getIdentifierDrawable(this, imageName));
	}

	public void finish() {
		// Passing 0 for both arguments turns off the exit animation.
		overridePendingTransition(0, 0);
		super.finish();
	}

	@Override
	protected void onResume() {
		overridePendingTransition(0, 0);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		isMove = false;
		handler.removeCallbacks(run);
		OApplication.getInstance().removeActivity(this);

		DialogSimple.dismissDestroy();
		OProgressDialogManager.getInstance().dismissDestroy();
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		handler.removeCallbacks(run);
		isMove = false;
		super.onBackPressed();
	}

	/**
	 * The default target is ecaction with no extras. When appType is "OSD", the intent is replaced
	 * with osdactivityaction and all six extras are copied. Any other non-null appType keeps the
	 * default target and passes url, title and pushYn "Y".
	 */
	private void splashFinish() {
		Intent intent = new Intent(ActionManager.ecaction(this));
		if (appType != null) {
			if(appType.equals("OSD")) {
				intent = new Intent(ActionManager.osdactivityaction(this));
				intent.putExtra("howpage", howpage);
				intent.putExtra("landingpage_type_where", where);
				intent.putExtra("landingpage_type_app", appType);
				intent.putExtra("landingpage_type", landingPageType);
				intent.putExtra("landingpage_title", landingTitle);
				intent.putExtra("landingpage_url", landingUrl);
			} else {
				intent.putExtra("url", landingUrl);
				intent.putExtra("pushYn", "Y");
				intent.putExtra("title", landingTitle);
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		startActivity(intent); 
		finish();
		handler.removeCallbacks(run);
		isMove = false;
	}
}
