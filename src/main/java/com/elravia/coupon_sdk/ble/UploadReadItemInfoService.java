/*
 * Starts an upload of read-item information through UploadReadItemInfoTask whenever it is started,
 * but only if the SERVER_LOGGING_READ_ITEM preference (default true) is on and Wi-Fi is connected.
 * Two flags handle overlapping starts: uploading is set before a task runs and cleared in
 * uploadListener, and a start that arrives during an upload only sets moreRequest. After a
 * completion the listener turns a pending moreRequest into one more upload, so later read items
 * still get sent. With Wi-Fi down nothing is queued, and a later start, such as the one sent by
 * WiFiStateListener, retries.
 */
package com.elravia.coupon_sdk.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.elravia.server.upload.UploadReadItemInfoListener;
import com.elravia.server.upload.UploadReadItemInfoTask;
import com.elravia.common.debug;

public class UploadReadItemInfoService extends Service 
{
	private static final String logTag = UploadReadItemInfoService.class.getName();
	/**
	 * Set by onStartCommand when a start arrives mid-upload, and consumed by uploadListener to
	 * launch one follow-up upload.
	 */
	private boolean moreRequest = false;
	/**
	 * True from the moment a task is started until its uploadComplete callback, and it makes
	 * onStartCommand defer instead of starting a second task.
	 */
	private boolean uploading = false;
	
	
	/**
	 * UploadReadItemInfoTask의 업로드를 끝내면 결과 메시지가 들어옵니다.
	 */
	UploadReadItemInfoListener uploadListener = new UploadReadItemInfoListener() 
	{
		@Override
		public void uploadComplete(String result, String message) 
		{
			if(debug.DEBUG_UNBLOCK) Log.e(logTag, "uploadReadItemInfoLisner.uploadComplete() result: " + result);
			uploading = false;
			
			//끝났는데 moreRequest 이면 다시한번 받아와서 보내기.
			if (moreRequest){
				if(debug.DEBUG_UNBLOCK) Log.e(logTag, "mMoreRequest is TRUE.... again... UploadReadItemInfo() ");
				// Several starts during one upload collapse into a single follow-up, because this
				// is a flag and not a count. For example, three starts during upload A produce
				// only upload B, and the flag is cleared before B begins.
				moreRequest = false;
				// Set before the thread starts, so a start arriving while B is being launched is
				// deferred instead of running in parallel.
				uploading = true;
				new Thread(
						new Runnable() {
							@Override
							public void run() {
								new UploadReadItemInfoTask(getApplicationContext(), uploadListener).execute();
							}
						}
				).start();
			}
		}
	};
	
	
	
	
	public UploadReadItemInfoService() {
	}

	@Override
	public IBinder onBind(Intent intent) {

		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onBind()");
		
		return null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		
		
		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onConfigurationChanged()");
	}
	
	@Override
	public void onCreate() 
	{
		

		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onCreate()");
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		

		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onDestroy()");
	}
	
	@Override
	public void onLowMemory() 
	{
		super.onLowMemory();



		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onLowMemory()");
	}
	
	@Override
	public void onRebind(Intent intent) 
	{
		super.onRebind(intent);



		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onRebind()");
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) 
	{	
		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onStartCommand()");
		
		//현재 이미 업로드중이면 moreRequest 를 true로 하고 나간다 (올릴게 더 있는지 확인하고 다시 업로드함.)
		if (uploading) {
			moreRequest=true;
			// Nothing is uploaded here; the listener will pick up the request when the current
			// upload finishes.
			return super.onStartCommand(intent, flags, startId);
		}
		
		// 로깅 설정 체크
		boolean read_logging = new PreferenceReader(getApplicationContext()).getBoolean("com.elravia.couponlist.SERVER_LOGGING_READ_ITEM", true);
		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "read_logging = " + read_logging);
		// 로깅 설정이 아닐 경우는 아무 동작도 하지 않음
		if(!read_logging){
			return super.onStartCommand(intent, flags, startId);
		}
		
		NetworkInfo state_wifi = null;
		// If the system service or its Wi-Fi info is missing, state_wifi stays null and the
		// not-connected branch runs.
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			state_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
		
		if ((state_wifi != null) && (state_wifi.isConnected())) 
		{
			if(debug.DEBUG_UNBLOCK) Log.e(logTag, "NOW call UploadReadItemInfo()...");
			
			// Clears any leftover request, since this upload will send whatever is pending now.
			moreRequest = false;
			uploading = true;

			// The listener receives the result and clears uploading, possibly starting a
			// follow-up.
			new UploadReadItemInfoTask(getApplicationContext(), uploadListener).execute();
			
			
			return super.onStartCommand(intent, flags, startId);
		} 
		else 
		{
			if(debug.DEBUG_UNBLOCK) Log.e(logTag, "WI-FI is NOT CONNECTED... return.... ");
			
			//다시 접속될때까지 WiFiStateListener 에서 감지하고 받으면 서버로 보낸다.
			return super.onStartCommand(intent, flags, startId);
		}
		
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) 
	{
		super.onTaskRemoved(rootIntent);
		
		

		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onTaskRemoved()");
	}
	
	@Override
	public void onTrimMemory(int level) 
	{
		super.onTrimMemory(level);
		
		

		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onTrimMemory()");
	}
	
	@Override
	public boolean onUnbind(Intent intent) 
	{
		if(debug.DEBUG_UNBLOCK) Log.e(logTag, "UploadReadItemInfoService.onUnbind()");
		
		return super.onUnbind(intent);
	}
	
}
