/*
 * Takes push broadcasts, either a registration result, a JSON payload from a private MQTT-style
 * service, or a cloud-messaging receive, and sends message payloads through onPushMessage into
 * onMessage. onPushMessage drops messages that isCheckTime rejects against the stored
 * etq_start/etq_end window. For image pushes it fetches the picture with Volley while goAsync
 * keeps the broadcast open. onMessage checks the required fields and drops ids already in APMSDB,
 * stores and re-broadcasts the message inside the app, and when notifications are enabled may wake
 * the screen, post a text or big-picture notification and open a popup or toast. The image loader
 * callback hands its result to showNotification through mPushImage and mbPushImage, and the wake
 * lock field wl is released later by finishRunnable.
 */
package com.valtarel.sdk.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valtarel.sdk.APMS;
import com.valtarel.sdk.IAPMSConsts;
import com.valtarel.sdk.bean.Msg;
import com.valtarel.sdk.bean.PushMsg;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.PhoneState;
import com.valtarel.sdk.common.util.ProPertiesFileUtil;
import com.valtarel.sdk.common.util.StringUtil;
import com.valtarel.sdk.db.APMSDB;
import com.valtarel.sdk.push.mqtt.RestartReceiver;
import com.valtarel.sdk.view.BitmapLruCache;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver implements IAPMSConsts {
	
	/**
	 * Both notify calls use this one id, so each new push replaces the previous notification
	 * instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 2438256;
	
	/**
	 * isOtherApp compares this against the processState field of a foreground process; a match
	 * marks that process as the top task.
	 */
	private static final int START_TASK_TO_FRONT = 2;
	/**
	 * A flag counts as on only when its value from the key store or the properties file equals
	 * this string.
	 */
	private static final String USE = "Y";
	/**
	 * 30 seconds in milliseconds: how long after acquiring the screen wake lock finishRunnable is
	 * posted to release it.
	 */
	private static final int DEFAULT_SHOWING_TIME = 30 * 1000;
	private final Handler mFinishHandler = new Handler();
	/**
	 * Set by the image loader callback just before onMessage runs; showNotificationImageStyle
	 * reads it as the big picture.
	 */
	private Bitmap mPushImage;
	/**
	 * Picks image style in showNotification; stays false when no image was fetched or the fetch
	 * failed, which gives text style.
	 */
	private boolean mbPushImage = false;
	
	private PowerManager pm;
	/**
	 * Kept in a field rather than a local so finishRunnable can release it when the delay ends.
	 */
	private PowerManager.WakeLock wl;
	
	@Override
	public synchronized void onReceive(final Context context, Intent intent) {
		CLog.i("onReceive() -> " + intent.toString());
				
		// A registration result stores registration_id under the same DB key name; without it only
		// the error and unregistered extras are logged.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			CLog.i("onReceive:registration");
			if (intent.getStringExtra("registration_id") != null) {
				CLog.d("handleRegistration:key=" + intent.getStringExtra("registration_id"));
				DataKeyUtil.setDBKey(context, "registration_id", intent.getStringExtra("registration_id"));
			} else {
				CLog.i( "handleRegistration:error=" + intent.getStringExtra("error"));
				CLog.i( "handleRegistration:unregistered="+ intent.getStringExtra("unregistered"));
			}
			
		} else if (intent.getAction().equals("org.mosquitto.android.mqtt.MSGRECVD")) {
			String message = intent.getStringExtra("org.mosquitto.android.mqtt.MSG");
			CLog.i("onReceive:receive from private server");
			
			try {
				// Each known key present in the JSON is copied onto the same intent as a string
				// extra, so PushMsg reads both delivery paths the same way; keys not present stay
				// absent. For example {"i":"17","notiTitle":"Hi"} adds only extras i and
				// notiTitle. A payload that fails to parse is printed and the message is dropped.
				JSONObject mJson = new JSONObject(message);
				
				if(mJson.has("i"))
					intent.putExtra("i", mJson.getString("i"));
				if(mJson.has("notiTitle"))
					intent.putExtra("notiTitle", mJson.getString("notiTitle"));
				if(mJson.has("t"))
					intent.putExtra("t", mJson.getString("t"));
				if(mJson.has("notiMsg"))
					intent.putExtra("notiMsg", mJson.getString("notiMsg"));
				if(mJson.has("message"))
					intent.putExtra("message", mJson.getString("message"));
				if(mJson.has("sound"))
					intent.putExtra("sound", mJson.getString("sound"));
				if(mJson.has("notiImg"))
					intent.putExtra("notiImg", mJson.getString("notiImg"));
				if(mJson.has("popupFlag"))
					intent.putExtra("popupFlag", mJson.getString("popupFlag"));
				if(mJson.has("d"))
					intent.putExtra("d", mJson.getString("d"));
				
				onPushMessage(context, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			CLog.i("onReceive:receive from GCM");
			// Cloud messages already carry their fields as intent extras, so no copying is needed.
			onPushMessage(context, intent);
		}
	}

	// check the allowed push time and load the image for image pushes
	private synchronized void onPushMessage(final Context context, final Intent intent) {
		// The quiet window is applied only when both bounds are non-empty; with either one empty
		// every message goes on.
		String startTime = DataKeyUtil.getDBKey(context, "etq_start");
		String endTime = DataKeyUtil.getDBKey(context, "etq_end");
		
		boolean isTimeCancel = false;
		if(!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)){ 
			isTimeCancel = !isCheckTime(startTime, endTime);
		}
		
		CLog.i("Auto Push Cancel : " + isTimeCancel);
		
		if(!isTimeCancel){
			if(isImagePush(intent.getExtras())) {
				// the image loads after onReceive returns: the broadcast stays open until the message is shown
				final PendingResult pendingResult = goAsync();
				try {
					// A new request queue is created for every image push.
					RequestQueue requestQueue = Volley.newRequestQueue(context);
					
					ImageLoader mImageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
					mImageLoader.get(intent.getStringExtra("notiImg"), new ImageLoader.ImageListener() {
									
						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
							if(response == null) {
								CLog.e("response is null");
							} else if(response.getBitmap() == null) {
								CLog.e("bitmap is null");
							} else {
								// The flag and bitmap are set before onMessage because
								// showNotification reads them to choose image style.
								mbPushImage = true;
								mPushImage = response.getBitmap();
								
								CLog.i("imageWidth:" + mPushImage.getWidth());
								onMessage(context, intent);
								pendingResult.finish();
							}
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
							CLog.e("onErrorResponse:" + error.getMessage());
							// On a failed download the message is still shown, in text style.
							mbPushImage = false;
							onMessage(context, intent);
							pendingResult.finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// If setting up the request throws, the message is shown without the image and
					// the pending broadcast is finished here instead.
					onMessage(context, intent);
					pendingResult.finish();
				}
				
			} else {
				// Without an image everything runs before onReceive returns, so goAsync is not
				// needed.
				onMessage(context, intent);
			}
		}
	}

	private synchronized void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		APMS.getInstance(context); 
		PushMsg msg = new PushMsg(extras);
		CLog.i(msg + "");

		// All four of msgId, notiTitle, notiMsg and msgType must be non-empty. Otherwise nothing
		// is stored or shown, and an MQTT.FORCE_START broadcast goes to RestartReceiver instead.
		if (StringUtil.isEmpty(msg.msgId)
		|| StringUtil.isEmpty(msg.notiTitle)
		|| StringUtil.isEmpty(msg.notiMsg)
		|| StringUtil.isEmpty(msg.msgType)) {
			CLog.i("msgId or notiTitle or notiMsg or msgType is null");
			
			Intent restartReceiverIntent = new Intent(context, RestartReceiver.class);
			restartReceiverIntent.setAction("MQTT.FORCE_START");
			context.sendBroadcast(restartReceiverIntent);
			
			return;
		}

		APMSDB db = APMSDB.getInstance(context);
		Msg tempMsg = db.selectMsgWhereMsgId(msg.msgId);

		// A message id already in the database is ignored, so the same push arriving again by
		// either path is stored and shown only once.
		if(tempMsg != null && tempMsg.msgId.equals(msg.msgId)) {
			CLog.i("already exist msg");
			return;
		}
		
		// Only msgId comes from the push; the row starts unread and undeleted with fixed group
		// code and expire values.
		Msg mMsg = new Msg();
		mMsg.readYn = "N";
		mMsg.delYn = "N";
		mMsg.msgGrpCd = "999999";
		mMsg.expireDate = "0";
		mMsg.msgId = msg.msgId;
		db.insertMsg(mMsg);
		
		// The extras are re-broadcast to this app's own package before the notification flags are
		// checked, so listeners get the message even when notifications are off.
		Intent notificationIntent = new Intent("com.valtarel.sdk.push").putExtras(extras);
		notificationIntent.setPackage(context.getPackageName());
		context.sendBroadcast(notificationIntent);
		
				
		CLog.i("NOTI FLAG : " + DataKeyUtil.getDBKey(context, "noti_flag"));
		// The notification shows if either noti_flag or mkt_flag is "Y"; with both off or unset
		// the message is still stored and broadcast but not shown.
		if (USE.equals(DataKeyUtil.getDBKey(context, "noti_flag"))
			|| USE.equals(DataKeyUtil.getDBKey(context, "mkt_flag"))) {
			
			// The wake lock is used only when the properties file enables screen_wakeup_flag and
			// the screen is off; ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
			// acquired.
			if(USE.equals(ProPertiesFileUtil.getString(context, "screen_wakeup_flag"))){
				pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		        wl = pm.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK |
						PowerManager.ACQUIRE_CAUSES_WAKEUP
						, "Tag");
				if(!pm.isScreenOn()) {
					wl.acquire();
					// 30초 뒤에 finishRunnable 실행.
					mFinishHandler.postDelayed(finishRunnable, DEFAULT_SHOWING_TIME);
				}
			}
	        
			
			
			CLog.i( "version code :" + android.os.Build.VERSION.SDK_INT);
			showNotification(context, extras);
			CLog.i("ALERT FLAG : " + DataKeyUtil.getDBKey(context, "alert_flag"));
			CLog.i("NOT POPUP FLAG : " + msg.popupFlag);

				
			// A popup needs both the message's popupFlag and the stored alert_flag set to "Y", and
			// it comes after the notification is posted.
			if (USE.equals(msg.popupFlag)
			&& USE.equals(DataKeyUtil.getDBKey(context, "alert_flag")))
				showPopup(context, extras);
		}
	}

	/**
	 * Noti box에 추가
	 * @param context
	 * @param extras
	 * @return void
	 */	
	private synchronized void showNotification(Context context, Bundle extras) {
		CLog.i("showNotification");
		CLog.i("Push Image State ->" + mbPushImage);
		
		if(mbPushImage)
			showNotificationImageStyle(context, extras);
		else
			showNotificationTextStyle(context, extras);
	}

	/**
	 * Noti box에 추가 Text Mode(Default)
	 * @param context
	 * @param extras
	 * @return void
	 */
	@SuppressLint("InlinedApi")
	private synchronized void showNotificationTextStyle(Context context, Bundle extras) {
		CLog.i("showNotificationTextStyle");

		PushMsg pushMsg = new PushMsg(extras);
		int nIcon = APMSUtil.getIconId(context);
		int nLargeIcon = APMSUtil.getLargeIconId(context);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        APMSDB apmsDb = APMSDB.getInstance(context);
		// The badge number is read from APMSDB after onMessage has inserted this message's row.
		mBuilder.setNumber(apmsDb.selectNewMsgCnt());
		// Tapping the notification sends the broadcast built by makePendingIntent; auto-cancel
		// then removes it.
		mBuilder.setContentIntent(makePendingIntent(context, extras));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(pushMsg.notiMsg);
        mBuilder.setContentTitle(pushMsg.notiTitle);
        mBuilder.setTicker(pushMsg.notiMsg);
        mBuilder.setLights(1,1000,2000);
		
       	mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
       	mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
       	mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        CLog.i("small icon :" + nIcon );
        // Icon ids come from APMSUtil; a value of zero or less leaves that icon unset.
        if(nIcon > 0) mBuilder.setSmallIcon(nIcon);
        CLog.i("large icon :" + nLargeIcon);
        if(nLargeIcon > 0) mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), nLargeIcon));
        
        // set ringtone
    	AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	// Sound plays only in normal ringer mode and when ring_flag is "Y" or unset. A custom
    	// resource is used when getNotiSound returns a positive id. Otherwise the thrown
    	// exception, like any other failure, falls back to the default notification sound.
    	// Example: ring_flag unset, normal mode, ringId 0 gives the default sound.
    	if (am.getRingerMode()==AudioManager.RINGER_MODE_NORMAL
    			&& (USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag")))) {
	        try {
	        	int ringId = APMSUtil.getNotiSound(context);
	        	if(ringId > 0) {
	        		Uri soundPath = Uri.parse("android.resource://" + context.getPackageName() + "/" + ringId);
	        		mBuilder.setSound(soundPath);
	        	} else {
	        		throw new Exception("DEFAULT_SOUND");
	        	}
	        } catch (Exception e) {
	        	mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	        }
        } 
        // Vibration depends only on vibe_flag being "Y" or unset, not on the ringer mode.
        if (USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag")))
	        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        
        NotificationManager notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationMgr.notify(NOTIFICATION_ID, mBuilder.build());
	}

	/**
	 * Noti box에 추가 Image Mode
	 * @param context
	 * @param extras
	 * @return void
	 */
	@SuppressLint("NewApi")
	private synchronized void showNotificationImageStyle(Context context, Bundle extras) {
		CLog.i("showNotificationImageStyle");

		PushMsg pushMsg = new PushMsg(extras);
        int nIcon = APMSUtil.getIconId(context);
        int nLargeIcon = APMSUtil.getLargeIconId(context);
        
        /** Text Content 설정 */
        String strBigContext = pushMsg.notiMsg;
    	// The collapsed text uses the configured big-notification message when one exists, and
    	// notiMsg otherwise.
    	if(!StringUtil.isEmpty(APMSUtil.getBigNotiContextMsg(context))) {
    		strBigContext = APMSUtil.getBigNotiContextMsg(context);
    	}
    	
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        APMSDB apmsDb = APMSDB.getInstance(context);
		mBuilder.setNumber(apmsDb.selectNewMsgCnt());
		mBuilder.setContentIntent(makePendingIntent(context, extras));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(strBigContext);
        mBuilder.setContentTitle(pushMsg.notiTitle);
        mBuilder.setTicker(pushMsg.notiMsg);
        // The light colour is an ARGB value, here opaque green, blinking 1000 ms on and 2000 ms
        // off.
        mBuilder.setLights(0xff00ff00,1000,2000);
		
       	mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
       	mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
       	mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        
        CLog.i("small icon :" + nIcon );
        if(nIcon > 0) mBuilder.setSmallIcon(nIcon);
        CLog.i("large icon :" + nLargeIcon);
        if(nLargeIcon > 0) mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), nLargeIcon));
        
        // set ringtone
    	AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	if (am.getRingerMode()==AudioManager.RINGER_MODE_NORMAL
    			&& (USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag")))) {
	        try {
	        	int ringId = APMSUtil.getNotiSound(context);
	        	if(ringId > 0) {
	        		Uri soundPath = Uri.parse("android.resource://" + context.getPackageName() + "/" + ringId);
	        		mBuilder.setSound(soundPath);
	        	} else {
	        		throw new Exception("DEFAULT_SOUND");
	        	}
	        } catch (Exception e) {
	        	mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	        }
        } 
        if (USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag")))
	        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        
        // A null bitmap is only logged; the big-picture style is still built with it.
        if(mPushImage == null) 
        	CLog.e("mPushImage is null");
        
        // When expanded, the notification shows the image with the title and notiMsg as summary
        // instead of the collapsed text.
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(mPushImage);
        style.setBigContentTitle(pushMsg.notiTitle);
        style.setSummaryText(pushMsg.notiMsg);
        mBuilder.setStyle(style);
        
        NotificationManager notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationMgr.notify(NOTIFICATION_ID, mBuilder.build());
	}
	
	/**
	 * The action comes from the noti_receiver property, with a default when it is absent. Request
	 * code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent whose extras are
	 * replaced by the latest message, which matches the single notification id.
	 */
	private PendingIntent makePendingIntent(Context context, Bundle extras) {
    	String action = ProPertiesFileUtil.getString(context, "noti_receiver");
    	if( action == null ) action = "com.valtarel.sdk.notification";
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0,
							new Intent(action).setPackage(context.getPackageName()).putExtras(extras), PendingIntent.FLAG_UPDATE_CURRENT);

		return contentIntent;
	}
	
	/**
	 * popup view를 이용한 popup 형태로 노출 가능함.
	 */
	private synchronized void showPopup(Context context, Bundle extras) {
		try {
			PushMsg msg = new PushMsg(extras);
	       	// Type "T" messages become a short toast when getNotiOrPopup is true. Everything else
	       	// needs push_popup_activity set, and an unknown class name falls back to
	       	// PushPopupActivity.
	       	if (APMSUtil.getNotiOrPopup(context) && msg.msgType.equals("T")) {
	       		Toast.makeText(context, msg.notiMsg, Toast.LENGTH_SHORT).show();
			} else {
				String popupActivity = ProPertiesFileUtil.getString(context, "push_popup_activity");
				if( StringUtil.isEmpty(popupActivity)) return;
				
				Class<?> mClass;
				
				try {
					mClass = Class.forName(popupActivity);
				} catch(ClassNotFoundException e) {
					CLog.e(e.getMessage());
					mClass = PushPopupActivity.class;
				}
				
				CLog.i("pushPopupActivity :" + popupActivity);
				
				Intent intent = new Intent(context, mClass);
				// NEW_TASK is needed to start an activity from a receiver's context; NO_HISTORY
				// keeps the popup off the back stack once it is left.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtras(extras);
				
				// With getPopupActivity true, the popup opens only when isOtherApp approves the
				// current foreground task; otherwise it always opens.
				if(APMSUtil.getPopupActivity(context)) {
					boolean isOtherApp = isOtherApp(context);
					if(isOtherApp) context.startActivity(intent);
				} else
					context.startActivity(intent);
				
			}
		} catch(Exception e) {
			// Popup failures are swallowed, so they never affect the notification already posted.
			e.printStackTrace();
		}
	}
	
	
	@SuppressLint("DefaultLocale")
	private boolean isOtherApp(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		String taskName = "";
		
		// Above KITKAT_WATCH the hidden processState field is read by reflection. The first
		// process with importance 100 whose state equals START_TASK_TO_FRONT gives taskName. If
		// none matches, taskName stays "" and the method returns false.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			Field processStateField = null;
			try {
				processStateField  = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();            
			}

			List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo process : processList) {
				if(process.importance == 100) { // foreground app
					Integer state = null;
					try {
						state = processStateField.getInt(process);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					if (state != null && state == START_TASK_TO_FRONT) {
						taskName = process.processName;
						break;
					}
				}
			}
		} else {
			// On older versions the package of the first running task's top activity is used.
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
			taskName = (taskList.get(0)).topActivity.getPackageName();
		}
		CLog.e("TOP Activity : " + taskName);
		// With the flag on, names containing "launcher" or "locker" in any case, a fixed set of
		// packages, or this app all allow the popup. For example "com.android.launcher3" returns
		// true. With the flag off, only this app's own package does.
		if(USE.equals(ProPertiesFileUtil.getString(context, "push_popup_showing_flag"))) {
			// launchers, lock screens, Google search, Cashslide and Kakao Home also allow the popup
			if(taskName.toLowerCase().indexOf("launcher") != -1
					|| taskName.toLowerCase().indexOf("locker") != -1
					|| taskName.equals("com.google.android.googlequicksearchbox")
					|| taskName.equals("com.cashslide")
					|| taskName.equals("com.kakao.home")
					|| taskName.equals(context.getPackageName())) {
				return true;
			}
		} else {
			if(taskName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Image Push 여부를 판별
	 * ICS 이상 버전에서만 가능 (return false)
	 * @param extras
	 * @return boolean
	 */
	private boolean isImagePush(Bundle extras){
		// Returns true only on devices where PhoneState.isNotificationNewStyle holds and notiImg
		// contains "http" anywhere. Exceptions are used to exit early: they log the reason and
		// leave false. For example "img/a.png" gives false and a value starting with "https" gives
		// true.
		boolean bImagePush = false;
		
		try {
			if(!PhoneState.isNotificationNewStyle()){
				throw new Exception("wrong os version");
			}
			
			String strImagePath = extras.getString("notiImg");
			CLog.i("notiImg:" + strImagePath);
			if(strImagePath == null || "".equals(strImagePath) || strImagePath.indexOf("http") == -1) throw new Exception("no image type");
			
			bImagePush = true;
			
		} catch(Exception e) {
			CLog.e("isImagePush:"+e.getMessage());
		}
		
		return bImagePush;
	}
	
	/**
	 * Push 받은 시간을 체크
	 * @param push_start
	 * @param push_end
	 * @return boolean 
	 */
	private boolean isCheckTime(String push_start, String push_end) {
		// Returns true when the push may be shown; the stored bounds mark a quiet period, compared
		// as plain integers against DateUtil.getNowTimekm. A non-numeric value throws
		// NumberFormatException, which is not caught here.
		boolean checkPush = false;
		int start = Integer.valueOf(push_start);
		int end = Integer.valueOf(push_end);
		int now = Integer.valueOf(DateUtil.getNowTimekm());
		
		CLog.e(start + ", " + end +", "+ now);
		// Ordered bounds: start 900, end 1800. now 2000 is outside, so true; now 1200 is inside,
		// so false and cancelled; now equal to either bound also gives false.
		if(start < end){
			if(start > now || end < now) {
				checkPush = true;
			}
		}else{
			// Bounds with start 2200 and end 700: now 1200 lies between end and start, so true;
			// now 2300 gives false.
			if(end <= now && start >= now) {
				checkPush = true;
			}
		}
		
		return checkPush;
	}
	
	/**
	 * Posted by onMessage after the wake lock is acquired; it releases the lock only if it is
	 * still held.
	 */
	private final Runnable finishRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(wl != null) {
				if(wl.isHeld()) wl.release();
			}
			
		}
	};
}
