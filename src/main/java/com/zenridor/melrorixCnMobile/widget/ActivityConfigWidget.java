/*
 * Configuration screen for the background opacity of the extension widget. The seek bar runs from
 * 0 to 100, and while it moves it previews the opacity by setting the background alpha to (100 -
 * progress) / 100. On start, the saved value is loaded into both the bar and opacity. Confirm
 * saves the value and broadcasts to WidgetProviderExtension with all its widget ids, while Cancel
 * saves nothing. Both buttons return RESULT_OK with the widget id from the launching intent.
 */
package com.zenridor.melrorixCnMobile.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;

import com.zenridor.melrorixCnMobile.util.LoginDTO;
import app.util.FileEntry;

public class ActivityConfigWidget extends Activity implements View.OnClickListener{

	/**
	 * 背景
	 */
	private RelativeLayout background;
	
	/**
	 * 背景的透明度
	 */
	private int opacity = 0;
	
	/**
	 * Stays 0 when the intent has no extras. Otherwise it is INVALID_APPWIDGET_ID if the key is
	 * absent.
	 */
	private int appWidgetId;
	
	private SeekBar seekBar;
	
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.widget_extension_config);
		
		context = this;
		
		background = (RelativeLayout) this.findViewById(R.id.mBackground);
		
		seekBar = (SeekBar) this.findViewById(R.id.mSeekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// opacity changes only when the touch is released, so the setProgress call in
				// onCreate does not set it. That is why it is assigned directly after loading.
				opacity = seekBar.getProgress();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(progress == 0){
					background.setAlpha((float) 1.0);
				} else if(progress == 100){
					background.setAlpha((float) 0.0);
				} else{
					// For example, progress 30 gives alpha 0.7. The branches for 0 and 100 give
					// the same values as this formula.
					background.setAlpha((float)((float)(100 - progress)) / 100);
				}
			}
		});
		
		//取保存的背景透明度值
		int alpha = SPUtil.getIntSharedPreference(context, FileEntry.decodeXor(""), 0);
		
		seekBar.setMax(100);
		// When the value changes, setProgress fires onProgressChanged, so the preview shows the
		// saved opacity from the start.
		seekBar.setProgress(alpha);
		opacity = alpha;
		
		
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			appWidgetId = extras.getInt(LoginDTO.decodeXor(""), AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		
		this.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
		
	}

	@Override
	public void onClick(View v) {
		
		Intent i = new Intent();
		
		switch (v.getId()) {
		// Cancel still returns RESULT_OK, so the host keeps the widget, and the stored opacity
		// stays unchanged.
		case R.id.mCancel:
			i.putExtra(LoginDTO.decodeXor(""), appWidgetId);
			setResult(RESULT_OK, i);
			finish();
			break;
		
		case R.id.mConfirm:
			
			//保存背景的透明度值
			SPUtil.setSharedPreference(context, FileEntry.decodeXor(""), opacity);
			
			
			//发送广播
			Intent intent = new Intent(this, WidgetProviderExtension.class);
			intent.setAction(LoginDTO.decodeXor(""));
			// The ids of every placed instance of this provider are sent, not only appWidgetId, so
			// all instances pick up the new opacity.
			int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderExtension.class));
			intent.putExtra(FileEntry.decodeXor(""), ids);
			sendBroadcast(intent);
			
			
			i.putExtra(LoginDTO.decodeXor(""), appWidgetId);
			setResult(RESULT_OK, i);
			finish();
			break;
			
		default:
			break;
		}
		
	}

}
