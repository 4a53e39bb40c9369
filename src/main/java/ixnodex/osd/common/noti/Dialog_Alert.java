/*
 * Shows a one-button alert whose body is a fixed string resource; tapping the submit area only
 * closes it.
 */
package ixnodex.osd.common.noti;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixnodex.osd.common.R;

public class Dialog_Alert extends Activity
{
	private TextView bodytext;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
      	setContentView(R.layout.dialog_alert);
      	bodytext = (TextView)findViewById(R.id.body_text);
		 
		LinearLayout submitbutton = (LinearLayout)findViewById(R.id.submitbtn);
		submitbutton.setOnClickListener(new View.OnClickListener()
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
		
		// Setting the text here rather than in onCreate reapplies it whenever the activity comes
		// back to the foreground.
		bodytext.setText(getResources().getString(R.string.dialog_alert_osd_exit));
	}

	@Override
	public void finish()
	{
		super.finish();
	}
}
