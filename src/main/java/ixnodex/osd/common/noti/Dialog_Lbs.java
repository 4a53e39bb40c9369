/*
 * Shows a notice over the lock screen, waking the display, and closes itself after 5 seconds if
 * the screen was on at creation or 30 seconds if it was off. The launching intent supplies the
 * title, text, type and a PendingIntent. Only the submit button sets sendIntent, so finish fires
 * the PendingIntent on that path alone. The close button and the timer just close.
 */
package ixnodex.osd.common.noti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;

public class Dialog_Lbs extends Activity
{
	private final String TAG = "Dialog_Lbs";
	
	private TextView bodytext;
	private String msgContent;
	private String msgTitle;
	/**
	 * Starts at -1, but onCreate always overwrites it with the intent value, which defaults to 0
	 * when the extra is missing.
	 */
	private int type = -1;
	
	private PowerManager.WakeLock mWakeLock;

	private PendingIntent pendingIntent;
	private boolean screenOn;
	/**
	 * Set only by the submit button; finish checks it to decide whether to send pendingIntent.
	 */
	private boolean sendIntent = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
      	
		setContentView(R.layout.dialog_push);
      	bodytext = (TextView)findViewById(R.id.body_text);
      	LinearLayout closebtn = (LinearLayout)findViewById(R.id.closebtn);
      	closebtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
      	
      	LinearLayout submitbtn = (LinearLayout)findViewById(R.id.submitbtn);
      	submitbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendIntent = true;
				finish();
			}
		});
      	
      	Intent iintent = getIntent();
		msgTitle = iintent.getStringExtra("title");
		msgContent = iintent.getStringExtra("contentText");
		type = iintent.getIntExtra("type", 0);
		pendingIntent = iintent.getParcelableExtra("pendingIntent");
		// screenOn is read before the wake flags below are added, and it picks both the timeout
		// and the background.
		screenOn = isScreenOn();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		if(screenOn){
			OLog.uilog("isScreenOn");
			finishHandler.postDelayed(finishRun, 5000);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}else{
			OLog.uilog("isScreenOff");
			finishHandler.postDelayed(finishRun, 30000);
			// argb(80, 0, 0, 0) is black at alpha 80 of 255, a light dim behind the dialog; the
			// screen-on branch uses a fully transparent background instead.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(80, 0, 0, 0)));
		}
   
	}
	
	@SuppressLint("NewApi")
	private boolean isScreenOn() { 
		boolean screenOn = false;
		// From API 20 on, the screen counts as on if any display is in a state other than
		// STATE_OFF; older versions ask PowerManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) { 
		    DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);  
		    for (Display display : dm.getDisplays()) {  
		        if (display.getState() != Display.STATE_OFF) {
		            screenOn = true;                                                                       
		            break;
		        }
		    }
		}else{
			screenOn = ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn();                                             
		}
		return screenOn;
	}

	private Runnable finishRun = new Runnable()
	{
		@Override
		public void run()
		{
			finish();
		}
	};

	private Handler finishHandler = new Handler();
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Type 1 shows the title extra as the body; any other type, including the default 0, shows
		// a fixed string resource.
		if (type == 1)
			bodytext.setText(msgTitle);
		else
			bodytext.setText(getResources().getString(R.string.dialog_benefit_notice));
	}
	
	@Override
	protected void onPause()
	{
		
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void finish()
	{
		OLog.uilog("Dialog_Lbs finish2");
		// Removing the pending callback stops finishRun from calling finish a second time after a
		// button has already closed the dialog.
		finishHandler.removeCallbacks(finishRun);
		if (sendIntent) {
			try {
				// If the PendingIntent was cancelled, send throws CanceledException. The exception
				// is printed and the dialog still closes.
				pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
		
		if(!screenOn){
			OLog.uilog("screenOn == false");
		}
	    super.finish();
	}
}
