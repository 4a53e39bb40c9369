/*
 * Shows a wait message over the lock screen on a transparent window, with the body text set from a
 * string resource on each resume; the close and submit buttons both just finish the activity.
 */
package ixnodex.osd.common.noti;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixnodex.osd.common.R;

public class Dialog_Push extends Activity
{
	private TextView bodytext;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// These flags let the window show above the lock screen, dismiss a non-secure keyguard and
		// turn the screen on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// ColorDrawable(0) is fully transparent, so only the dialog layout covers what lies
		// behind.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
      	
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
				finish();
			}
		});
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		bodytext.setText(getResources().getString(R.string.dialog_wating));
	}

	@Override
	public void finish()
	{
		super.finish();
	}
}
