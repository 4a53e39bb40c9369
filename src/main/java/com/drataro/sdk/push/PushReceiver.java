/*
 * Turns push payloads delivered by broadcast into a stored message id, an in-app broadcast, a
 * system notification and an optional popup activity. onReceive copies the known JSON fields of
 * the payload into the intent extras. onPushMessage first downloads the image named by notiImg
 * when there is one. onMessage then checks required fields, drops duplicates by message id,
 * records the id, rebroadcasts, and chooses notification and popup from stored flags. The fields
 * mbPushImage and mPushImage carry the download result from the image callback to
 * showNotification, and pm and wl hold the wake lock that finishRunnable releases later.
 */
package com.drataro.sdk.push;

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
import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.PMS;
import com.drataro.sdk.bean.Msg;
import com.drataro.sdk.bean.PushMsg;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DataKeyUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.PhoneState;
import com.drataro.sdk.common.util.ProPertiesFileUtil;
import com.drataro.sdk.common.util.StringUtil;
import com.drataro.sdk.db.PMSDB;
import com.drataro.sdk.push.mqtt.RestartReceiver;
import com.drataro.sdk.view.BitmapLruCache;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Push 업무 Receiver
 * mqtt(또는 baidu) 채널로 받은 메세지에서 푸시 메세지를 받아 처리한다.<br/>
 *
 */
public class PushReceiver extends BroadcastReceiver implements IPMSConsts {
	/**
	 * Notificationid
	 */
	public static final int NOTIFICATION_ID = 2438256;
	
	/**
	 * Value compared with the reflected processState of a foreground process in isOtherApp; a
	 * match marks that process as the top one.
	 */
	private static final int START_TASK_TO_FRONT = 2;
	
    
    /**
     * Flag value meaning on; the noti, alert, ring and vibe settings treat this value, or an empty
     * stored value, as enabled.
     */
    private static final String USE = "Y";
    
    
    /**
     * Bound to the looper of the thread that constructs the receiver; it runs finishRunnable after
     * the showing delay.
     */
    private final Handler mFinishHandler = new Handler();

    /**
     * Static, so every receiver instance shares one Volley queue, created lazily from the
     * application context on the first image push and reused afterwards.
     */
    private static RequestQueue sQueue;

    /**
     * Kept in fields so that finishRunnable can release the same wake lock that onMessage
     * acquired.
     */
    private PowerManager pm;
    private PowerManager.WakeLock wl;
    /**
     * Set to true with a bitmap, or to false on a download error, before onMessage runs;
     * showNotification reads it to choose the big-picture or the text layout.
     */
    private boolean mbPushImage = false;
    /**
     * Bitmap downloaded for the image push, handed to BigPictureStyle in
     * showNotificationImageStyle.
     */
    private Bitmap mPushImage;

    // Screen 깨우기 위한 추가 화면 떠있는 시간
    private static final int DEFAULT_SHOWING_TIME = 30000;

    /**
     * Reacts only to the two push actions; any other action is ignored. Both channels deliver the
     * JSON text in the same string extra, and any parsing failure is printed and the message is
     * dropped.
     */
    @SuppressLint("DefaultLocale")
	@Override
    public synchronized void onReceive(final Context context, final Intent intent) {
        CLog.i("onReceive() -> "  + intent.toString());
                
        if (intent.getAction().equals("org.mosquitto.android.mqtt.MSGRECVD") || intent.getAction().equals("com.baidu.push.intent.RECEIVE")) {

            String buffer = intent.getStringExtra("org.mosquitto.android.mqtt.MSG");

            if (intent.getAction().equals("org.mosquitto.android.mqtt.MSGRECVD")) {
            	CLog.i("onReceive:receive from private server");
            } else if (intent.getAction().equals("com.baidu.push.intent.RECEIVE")) {
            	CLog.i("onReceive:receive from baidu server");
            }
            
            try {
                JSONObject json = new JSONObject(buffer);

                // Each known key is copied as a string extra only when present, so PushMsg can
                // later read every field from the same Bundle; absent keys stay unset and unknown
                // keys are not copied.
                if (json.has("i")) {
                    intent.putExtra("i", json.getString("i"));
                }

                if (json.has("notiTitle")) {
                    intent.putExtra("notiTitle", json.getString("notiTitle"));
                }

                if (json.has("t")) {
                    intent.putExtra("t", json.getString("t"));
                }

                if (json.has("notiMsg")) {
                    intent.putExtra("notiMsg", json.getString("notiMsg"));
                }

                if (json.has("message")) {
                    intent.putExtra("message", json.getString("message"));
                }

                if (json.has("sound")) {
                    intent.putExtra("sound", json.getString("sound"));
                }

                if (json.has("notiImg")) {
                    intent.putExtra("notiImg", json.getString("notiImg"));
                }

                if(json.has("d")){
                	intent.putExtra("d", json.getString("d"));
                }
                

                // The image download can make the rest asynchronous, so onReceive may return
                // before the notification is shown.
                onPushMessage(context, intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 이미지 푸시인 경우 이미지를 받은 뒤 메시지 처리
     *
     * @param context
     * @param intent
     */
    private synchronized void onPushMessage(final Context context, final Intent intent) {    	
        
    	// Pushes without a usable image URL, and any exception while starting the download, go
    	// straight to onMessage.
    	if(isImagePush(intent.getExtras())) {
    		try {
                if (sQueue == null) {
                    sQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue queue = sQueue;
                // A new loader with a new BitmapLruCache is built for each push; only the request
                // queue is shared.
                ImageLoader imageLoader = new ImageLoader(queue, new BitmapLruCache());

                // Volley may call onResponse once immediately with no bitmap and again when the
                // download ends; only a call with a non-null bitmap continues to onMessage, so a
                // successful push is handled once.
                imageLoader.get(intent.getStringExtra("notiImg"), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    	if (response == null) {
                            CLog.e("response is null");
                        } else if (response.getBitmap() == null) {
                            CLog.e("bitmap is null");
                        } else {
                        	mbPushImage = true;
                        	mPushImage = response.getBitmap();
                        	CLog.i("imageWidth:" + mPushImage.getWidth());
                        	onMessage(context, intent);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	CLog.e("onErrorResponse:" + error.getMessage());
                    	mbPushImage = false;
                    	onMessage(context, intent);
                    }
                });
                
    		} catch(Exception e) {
    			e.printStackTrace();
    			onMessage(context, intent);
    		}
    	} else {
    		onMessage(context, intent);
    	}
    }
    
    /**
     * 푸시 메시지 처리 (저장, 수신 브로드캐스트, 노티 및 팝업)
     *
     * @param context
     * @param intent
     */
    private synchronized void onMessage(final Context context, final Intent intent) {

        final Bundle bundle = intent.getExtras();
        PMS.getInstance(context);
        
        final PushMsg pushMsg = new PushMsg(bundle);

        CLog.i(pushMsg + "");
        
        // A push missing any of id, title, text or type is neither stored nor shown; a broadcast
        // with action MQTT.FORCE_START is sent to RestartReceiver instead.
        if (StringUtil.isEmpty(pushMsg.msgId) || StringUtil.isEmpty(pushMsg.notiTitle) || StringUtil.isEmpty(pushMsg.notiMsg) || StringUtil.isEmpty(pushMsg.msgType)) {
            CLog.i("msgId or notiTitle or notiMsg or msgType is null");
            
            // 강제 시작
			Intent mainIntent = new Intent(context, RestartReceiver.class);
			mainIntent.setAction("MQTT.FORCE_START");
			context.sendBroadcast(mainIntent);
			
            return;
        }

        final PMSDB db = PMSDB.getInstance(context);

        // Deduplication: a message id already in the database ends handling here, so a redelivered
        // push gives no second broadcast, notification or popup.
        Msg msg = db.selectMsgWhereMsgId(pushMsg.msgId);
        
        if((msg != null) && (msg.msgId.equals(pushMsg.msgId))) {
        	CLog.i("already exist msg");
        	return;
        }
        
        // Only the id is taken from the push; the row gets fixed values: unread, not deleted,
        // group code 999999 and expiry 0.
        final Msg insertMsg = new Msg();
        insertMsg.readYn = "N";
        insertMsg.delYn = "N";
        insertMsg.msgGrpCd = "999999";
        insertMsg.expireDate = "0";
        insertMsg.msgId = pushMsg.msgId;
        
        // The row is written before any notification work, so a repeat of this id is rejected by
        // the check above even if the later steps fail.
        db.insertMsg(insertMsg);

        // 메세지 수신 브로드 케스트
        final Intent notificationIntent = new Intent("com.drataro.sdk.push");
        // setPackage limits delivery to this app's own components; the broadcast carries every
        // push extra.
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent.putExtras(bundle));

        CLog.i("NOTI FLAG : " + DataKeyUtil.getDBKey(context, "noti_flag"));	
		// Notifications are on when noti_flag is Y or unset; any other value skips wake-up,
		// notification and popup, although the message was already stored and broadcast.
		if (USE.equals(DataKeyUtil.getDBKey(context, "noti_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "noti_flag"))) {
			
			// Wake-up is governed by a properties-file flag rather than a stored setting. The lock
			// is only acquired while the screen is off, and finishRunnable releases it after
			// DEFAULT_SHOWING_TIME, 30000 ms, that is 30 seconds.
			if(USE.equals(ProPertiesFileUtil.getString(context, "screen_wakeup_flag"))) {

				pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
				wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");

				if(!pm.isScreenOn()) {
					wl.acquire();
					mFinishHandler.postDelayed(finishRunnable, DEFAULT_SHOWING_TIME );
				}
			}

			CLog.i("version code :" + Build.VERSION.SDK_INT);

			showNotification(context, bundle);

			CLog.i("ALERT FLAG : " + DataKeyUtil.getDBKey(context, "alert_flag"));
			// The popup comes in addition to the notification and is enabled when alert_flag is Y
			// or unset.
			if (USE.equals( DataKeyUtil.getDBKey(context, "alert_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "alert_flag"))) {
				showPopup(context, bundle);
			}
		}

    }
    
    /**
     * 화면 깨움 해제
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // isHeld skips the release when the lock was never acquired because the screen was
            // already on, since releasing an unheld wake lock throws.
            if (wl != null && wl.isHeld()) {
                wl.release();
            }
        }
    };

    /**
     * 노티 생성
     *
     * @param context
     * @param bundle
     */
    private synchronized void showNotification(final Context context, final Bundle bundle) {

    	CLog.i("showNotification");
    	CLog.i("Push Image State ->" + mbPushImage);
    	
    	// The layout follows the image result recorded by onPushMessage rather than the bundle
    	// contents.
    	if(mbPushImage) {
    		showNotificationImageStyle(context, bundle);
    	} else {
    		showNotificationTextStyle(context, bundle);
    	}
    }
    
    /**
     * 텍스트 푸시 생성
     *
     * @param context
     * @param bundle
     */
    @SuppressLint("InlinedApi")
    private synchronized void showNotificationTextStyle(final Context context, final Bundle bundle) {

    	CLog.i("showNotificationTextStyle");
    	
        final PushMsg pushMsg = new PushMsg(bundle);

        // get icon
        final int smallIconId = PMSUtil.getIconId(context);
        final int largeIconId = PMSUtil.getLargeIconId(context);

        // 최신버전 Notification builder
        NotificationCompat.Builder notiBuilder;
        // The text path uses the support-library builder, while the image path below uses the
        // platform Notification.Builder, from which it builds BigPictureStyle.
        notiBuilder = new NotificationCompat.Builder(context);
        PMSDB db = PMSDB.getInstance(context);
        // Shown as the notification number; it is read after this push's row has been inserted.
        int newMsgCnt = db.selectNewMsgCnt();

        notiBuilder.setNumber(newMsgCnt);
        notiBuilder.setContentIntent(makePendingIntent(context, bundle));
        notiBuilder.setAutoCancel(true);

        notiBuilder.setContentText(pushMsg.notiMsg);
        notiBuilder.setContentTitle(pushMsg.notiTitle);
        notiBuilder.setTicker(pushMsg.notiMsg);

        // Colour value 1; the light is on for 1000 ms and off for 2000 ms.
        notiBuilder.setLights(1, 1000, 2000);

        notiBuilder.setPriority(Notification.PRIORITY_MAX);

        CLog.i("small icon :" + smallIconId);
        // Resource ids of 0 or less mean no icon was resolved and are skipped.
        if (smallIconId > 0) {
            notiBuilder.setSmallIcon(smallIconId);
        }

        CLog.i("large icon :" + largeIconId);
        if (largeIconId > 0) {
            notiBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
        }

        // get ringer mode
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sound is set only in normal ringer mode and when ring_flag is Y or unset. A sound id of
        // 0 or less is turned into an exception so the catch applies the default notification
        // tone, which also covers errors thrown by getNotiSound.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {  

            if (USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"))) { 
                // ring mode이고 설정에서 소리체크인 경우 노티 소리설정
	    		try {
                    int soundId = PMSUtil.getNotiSound(context);
	    			if (soundId > 0) {
		    			notiBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId));
	    			} else {
	    				throw new Exception("DEFAULT_SOUND");
	    			}
	    		} catch (Exception e) {
                    notiBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	    		}
            }
        }

        // Vibration is set when vibe_flag is Y or unset, independent of ringer mode; setDefaults
        // replaces the default flags with vibration only.
        if (USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"))) { 
            // 설정에서 진동체크인 경우 진동
            notiBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Pass the notification to the system.
        notificationManager.notify(NOTIFICATION_ID, notiBuilder.build());

    }
    
    
    /**
     * 이미지 푸시 생성
     *
     * @param context
     * @param bundle
     */
    @SuppressLint("NewApi")
    private synchronized void showNotificationImageStyle(final Context context, final Bundle bundle) {

    	CLog.i("showNotificationImageStyle");
    	
        final PushMsg pushMsg = new PushMsg(bundle);

        // get icon
        final int smallIconId = PMSUtil.getIconId(context);
        final int largeIconId = PMSUtil.getLargeIconId(context);
        
        // The collapsed text is the configured big-notification message when one is set, otherwise
        // the push text.
        final String EXPNDED_NOTI_CONTENT = StringUtil.isEmpty(PMSUtil.getBigNotiContextMsg(context)) ? pushMsg.notiMsg : PMSUtil.getBigNotiContextMsg(context);

        // 최신버전 Notification builder
        Notification.Builder notiBuilder;
        notiBuilder = new Notification.Builder(context);
        PMSDB db = PMSDB.getInstance(context);
        int newMsgCnt = db.selectNewMsgCnt();

        notiBuilder.setNumber(newMsgCnt);
        notiBuilder.setContentIntent(makePendingIntent(context, bundle));
        notiBuilder.setAutoCancel(true);

        notiBuilder.setContentText(EXPNDED_NOTI_CONTENT);
        notiBuilder.setContentTitle(pushMsg.notiTitle);
        notiBuilder.setTicker(pushMsg.notiMsg);

        // ARGB colour with full alpha; on for 1000 ms and off for 2000 ms.
        notiBuilder.setLights(0xff00ff00, 1000, 2000);

        notiBuilder.setPriority(Notification.PRIORITY_MAX);

        CLog.i("small icon :" + smallIconId);
        if (smallIconId > 0) {
            notiBuilder.setSmallIcon(smallIconId);
        }

        CLog.i("large icon :" + largeIconId);
        if (largeIconId > 0) {
            notiBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
        }

        // get ringer mode
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {  

            // Same sound rule as the text layout: normal ringer mode, ring_flag Y or unset,
            // default tone when no sound id above 0 is found.
            if (USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"))) { 
                // ring mode이고 설정에서 소리체크인 경우 노티 소리설정
	    		try {
                    int soundId = PMSUtil.getNotiSound(context);
	    			if (soundId > 0) {
		    			notiBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId));
	    			} else {
	    				throw new Exception("DEFAULT_SOUND");
	    			}
	    		} catch (Exception e) {
                    notiBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	    		}
            }
        }

        // Same vibration rule as the text layout.
        if (USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"))) { 
            // 설정에서 진동체크인 경우 진동
            notiBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        
        // set big picture style.
        if(mPushImage == null) {
        	CLog.e("mPushImage is null");
        }
        
        // The style binds to this builder; the expanded view shows the image with the push title
        // and the push text as summary.
        notiBuilder.setStyle(new Notification.BigPictureStyle(notiBuilder)
        										.bigPicture(mPushImage)
        										.setBigContentTitle(pushMsg.notiTitle)
        										.setSummaryText(pushMsg.notiMsg));

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Pass the notification to the system.
        notificationManager.notify(NOTIFICATION_ID, notiBuilder.build());

    }
    
    
    /**
     * Notification PendingIntent
     * @param context
     * @param data
     * @return
     */
    private PendingIntent makePendingIntent(final Context context, final Bundle data) {
    	// The action falls back to com.drataro.sdk.notification when noti_receiver is not
    	// configured. Request code 0 with FLAG_UPDATE_CURRENT means pushes share one PendingIntent
    	// whose extras are overwritten by the newest push, which matches the single notification
    	// id.
    	String receiverAction = ProPertiesFileUtil.getString(context, "noti_receiver");
		if (receiverAction == null) {
			receiverAction = "com.drataro.sdk.notification";
		}
		final Intent notificationIntent = new Intent(receiverAction).setPackage(context.getPackageName());
		notificationIntent.putExtras(data);
        return PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * popup Activity 기동
     *
     * @param context
     * @param bundle
     */
    private synchronized void showPopup(final Context context, final Bundle bundle) {
        // Any exception while deciding or starting the popup is printed and the popup is skipped.
        try {
        	final PushMsg pushMsg = new PushMsg(bundle);

            // popup진입에 제한두기 여부
            final boolean notiOrPopup = PMSUtil.getNotiOrPopup(context);

            // 푸시 메세지 팝업 제한
            if (notiOrPopup && pushMsg.msgType.equals("T")) { // true && 문자
                Toast.makeText(context, pushMsg.notiMsg, Toast.LENGTH_SHORT).show();
            } else {

                // The popup class comes from push_popup_activity; when empty no popup starts, and
                // when the class cannot be loaded PushPopupActivity is used.
                String activityPopupClassName = ProPertiesFileUtil.getString(context, "push_popup_activity");

                // popup class 정보없을겅우 skip
                if (StringUtil.isEmpty(activityPopupClassName)) {
                    return;
                }

                Class<?> pushPopupActivity;
                
				try {
					pushPopupActivity = Class.forName(activityPopupClassName);
				} catch (ClassNotFoundException e) {
					CLog.e(e.getMessage());
					
					pushPopupActivity = PushPopupActivity.class;
				}

                CLog.i("pushPopupActivity :" + activityPopupClassName);


                final Intent popupActivity = new Intent(context, pushPopupActivity);

                // NEW_TASK is needed to start an activity from a receiver context; NO_HISTORY
                // keeps the popup out of the back stack once the user leaves it.
                popupActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                popupActivity.putExtras(bundle);


                // activity진입에 제한두기 여부(true=전면에 app이 수행되고 있으면 popup을 띄우지 않음
                // , false=전면에 app이 수행되든 아니든 popup을 띄움)
                final boolean activityPopup = PMSUtil.getPopupActivity(context);

                // With getPopupActivity true the popup opens only when isOtherApp returns true;
                // otherwise it always opens.
                if (activityPopup) { // true
                    if (isOtherApp(context)) {
                        context.startActivity(popupActivity);
                    }
                } else {
                    context.startActivity(popupActivity);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 다른app이 수행중인지 확인
     *
     * @param context
     * @return
     */
    @SuppressLint("DefaultLocale")
    @SuppressWarnings("deprecation")
	private boolean isOtherApp(final Context context) {
        // Finds the name of the top package or process and returns true when it is this app, or,
        // with push_popup_showing_flag Y, also a launcher, a locker or one of several fixed
        // package names.
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String topActivity = "";

        // Above KITKAT_WATCH, that is API 21 and later, getRunningTasks no longer reports other
        // apps, so foreground processes are scanned instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Field processStateField = null;
            try {
                // processState is read by reflection; if the field is missing, the first
                // foreground process is taken as the top one.
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo pi : list) {
                if (pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (processStateField == null) {
                        topActivity = pi.processName;
                        break;
                    }
                    Integer objState = null;
                    try {
                        objState = processStateField.getInt(pi);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    // The first foreground process whose state equals START_TASK_TO_FRONT wins; if
                    // none matches, topActivity stays empty and every check below returns false.
                    if (objState != null && objState.intValue() == START_TASK_TO_FRONT) {
                        topActivity = pi.processName;
                        break;
                    }
                }
            }
        } else {
            //noinspection deprecation
            topActivity = am.getRunningTasks(10).get(0).topActivity.getPackageName();
        }

        CLog.e("TOP Activity : " + topActivity);

        if (USE.equals(ProPertiesFileUtil.getString(context, "push_popup_showing_flag"))) {

            // The launcher and locker tests match substrings in any case, so a name containing
            // Launcher counts; the other names must match exactly.
            if (topActivity.toLowerCase().indexOf("launcher") != -1
                    || topActivity.toLowerCase().indexOf("locker") != -1
                    || topActivity.equals("com.google.android.googlequicksearchbox")
                    || topActivity.equals("com.cashslide")
                    || topActivity.equals("com.kakao.home")
                    || topActivity.equals(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        } else {
            // Without the showing flag the popup is allowed only while this app itself is on top.
            if (topActivity.equals(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * 이미지 푸시 체크
     * Check if push msg includes image push
     * @param bundle
     * @return true:image push, false: text push
     */
    private boolean isImagePush(Bundle bundle) {
    	boolean result = false;
    	
    	try {
    		if(!PhoneState.isNotificationNewStyle()){
    			throw new Exception("wrong os version");
    		}

    		String notiImage = bundle.getString("notiImg");
    		CLog.i("notiImg:" + notiImage);
    		
			if (notiImage != null && !"".equals(notiImage) && notiImage.indexOf("http") != -1){
				result = true;
			} else {
				throw new Exception("no image type");
			}
		} catch (Exception e) {
			CLog.e("isImagePush:" + e.getMessage());
		}
    	
    	return result;
    }

}
