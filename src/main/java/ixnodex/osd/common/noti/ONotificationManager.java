/*
 * Posts app notifications in a layout chosen by the style code of a Data_CommonNoti, and for some
 * styles opens a dialog activity alongside. Each notification, and the LBS dialog, gets a
 * PendingIntent that broadcasts to NotiBroadcastReceiver with app type OSD and entry source 1, so
 * a tap is routed there. On API 26+ every notification goes to the beacon channel, which is set up
 * just before each post. Ids are derived from the clock, so successive notifications normally
 * stack instead of replacing each other.
 */
package ixnodex.osd.common.noti;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Date;

import com.melrorix.dfs.ec.common.fcm.FCMNotificationChannelManager;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.utils.OUtils;

public class ONotificationManager {

	/**
	 * The style picks both the layout and the subclass the caller must pass. SIMPLENOTI needs a
	 * Data_Noti, BIGPICTURENOTI a Data_NotiBigpicture, BIGTEXTNOTI a Data_NotiBigText and
	 * INBOXNOTI a Data_NotiInbox; otherwise the cast throws ClassCastException.
	 */
	@SuppressLint("NewApi")
	public static void show(Context _context, Data_CommonNoti _noti) {

		int type = _noti.style;
		
		// Below Jelly Bean every non-dialog style, including big text and inbox, is shown as a
		// plain notification via oldNotification plus the LBS dialog.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			switch (type) {
			case Notification_Constants.DIALOGNOTI:
				OLog.uilog("Notification_Constants.DIALOGNOTI old");
				dialogText(_context, _noti);
				break;

			default:
				OLog.uilog("default old");
				oldNotification(_context, null, (Data_Noti) _noti);
				dialogLbs(_context, _noti);
				break;
			}
		} else {

			switch (type) {
			case Notification_Constants.DIALOGNOTI:
				OLog.uilog("Notification_Constants.DIALOGNOTI");
				dialogText(_context, _noti);
				break;
			case Notification_Constants.SIMPLENOTI:
				OLog.uilog("Notification_Constants.SIMPLENOTI");
				compatBuilderNotification(_context, (Data_Noti) _noti);
				// Only the simple and big-picture cases also open the LBS dialog. Big-text and
				// inbox post the notification alone, and an unknown style shows nothing.
				dialogLbs(_context, _noti);
				break;
			case Notification_Constants.BIGPICTURENOTI:
				OLog.uilog("Notification_Constants.BIGPICTURENOTI");
				bigPictureLoaderNotification(_context,
						(Data_NotiBigpicture) _noti);
				// The image loads asynchronously, so this dialog usually starts before the
				// big-picture notification is posted.
				dialogLbs(_context, _noti);
				break;
			case Notification_Constants.BIGTEXTNOTI:
				OLog.uilog("Notification_Constants.BIGTEXTNOTI");
				bigTextStyle(_context, (Data_NotiBigText) _noti);
				break;
			case Notification_Constants.INBOXNOTI:
				OLog.uilog("Notification_Constants.INBOXNOTI");

				inboxStyle(_context, (Data_NotiInbox) _noti);
				break;
			default:
				break;
			}
		}
	}

	/***********************************************************************/
	/** ================================= 공통 ================================== **/
	/***********************************************************************/
	@SuppressLint("InlinedApi")
	private static PendingIntent pendingIntent(Context _context, String url, String landingTitle) {
		// url is either "path" or "type|path"
		String [] datas = url.split("\\|");
		
		String type = "";
		String path = "";
		
		// Splitting "A|B" gives type "A" and path "B", while "B" gives type "" and path "B". Three
		// or more segments leave both empty because no case matches.
		switch(datas.length) {
		case 1:
			path = datas[0];
			break;
		case 2:
			type = datas[0];
			path = datas[1];
			break;
		}
		

		OLog.uilog("datas : "+datas);
		OLog.uilog("type : "+type);
		OLog.uilog("path : "+path);
		
		Intent intent = null;
		intent = new Intent(ActionManager.notibroadcastreceiveraction(_context));
		// These extras match what NotiBroadcastReceiver reads. Entry source 1 with type PU routes
		// to landingPageInMainView there, and the path gets the default-URL prefix because the app
		// type is OSD.
		intent.putExtra("landingpage_type_app", "OSD");
		intent.putExtra("landingpage_type_where", 1);//1 :앱에서... 0:푸쉬로 진입
		intent.putExtra("landingpage_type", type);  // Landing, PU
		intent.putExtra("landingpage_url", path);
		intent.putExtra("landingpage_title", landingTitle);
		
		// Naming the package limits delivery of the broadcast to this app's own receivers.
		intent.setPackage(_context.getPackageName());
		// The current time as request code gives each PendingIntent its own identity.
		// FLAG_UPDATE_CURRENT then cannot overwrite the extras of an earlier notification's intent
		// that has the same action.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(_context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return pendingIntent;
	}

	/**
	 * The beacon channel (made on API 26+ if missing) that these store notifications are posted to.
	 */
	private static String beaconChannel(Context _context) {
		FCMNotificationChannelManager.createBeaconChannel(_context, _context.getString(R.string.osd_beacon_channel_name),
				_context.getString(R.string.osd_beacon_channel_description));
		return FCMNotificationChannelManager.Channel.BEACON;
	}

	/***********************************************************************/
	/** ================================= old notification =================================
	 * @param _activityClass
	 * @param _noti
	 **/
	/***********************************************************************/
	public static void oldNotification(Context _context, Class<?> _activityClass, Data_Noti _noti) {
		
		// Plain notification built on the platform builder, the only path show uses below Jelly
		// Bean for non-dialog styles.
		Notification.Builder mBuilder = new Notification.Builder( _context);
		// The platform Notification.Builder has setChannelId only from API 26, hence the version
		// guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mBuilder.setChannelId(beaconChannel(_context));
		PendingIntent pendingIntent = pendingIntent(_context, _noti.url, _noti.title);
        
		// From Lollipop the small icon is the dedicated notification drawable, with the launcher
		// image as large icon. Older versions use the launcher image as the small icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBuilder.setSmallIcon(R.drawable.noti_icon);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_launcher));
        } else {
        	mBuilder.setSmallIcon(R.drawable.ic_launcher);
        }

		mBuilder.setTicker(_noti.tickerText).setContentTitle(_noti.title)
		.setContentText(_noti.contentText)
		.setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND).setNumber(13).setContentIntent(pendingIntent);

		NotificationManager nm = (NotificationManager) _context.getSystemService(_context.NOTIFICATION_SERVICE);
		Notification n = mBuilder.getNotification();
		// The id is seconds since the epoch wrapped into int range. For 3,000,000,000,000 ms it is
		// 3,000,000,000 mod 2,147,483,647 = 852,516,353. Two posts in the same second share an id,
		// so the later one replaces the earlier.
		int natification_number = (int)((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
		nm.notify(natification_number, n);
	}
	
	/***********************************************************************/
	/** ================================= 공통설정 =================================
	 * @param _activityClass
	 **/
	/***********************************************************************/
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void builderNotification(Context _context, Class<?> _activityClass, Data_Noti _noti) {
		// Same content as compatBuilderNotification but on the platform builder, and with maximum
		// priority, which the compat path does not set.
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(_context.NOTIFICATION_SERVICE);
		
		PendingIntent pendingIntent = pendingIntent(_context, _noti.url, _noti.title);
		android.app.Notification.Builder builder = new android.app.Notification.Builder(_context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(beaconChannel(_context));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setLargeIcon(BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_launcher));
        } else {
        	builder.setSmallIcon(R.drawable.ic_launcher);
        }
		
		builder.setTicker(_noti.tickerText);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(_noti.title);
		builder.setContentText(_noti.contentText);
		
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		builder.setPriority(Notification.PRIORITY_MAX);
		
		// Casting milliseconds to int keeps the low 32 bits. The id changes every millisecond, so
		// posts normally do not replace each other.
		notificationManager.notify((int)System.currentTimeMillis(), builder.build());
	}

	/**
	 * Plain title-and-text notification on the compat builder, with sound and vibration defaults.
	 */
	public static void compatBuilderNotification(Context _context, Data_Noti _noti) {
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(_context.NOTIFICATION_SERVICE);
		
		PendingIntent pendingIntent = pendingIntent(_context, _noti.url, _noti.title);
		androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(_context.getApplicationContext());
		// No version guard is needed here, because the compat builder accepts a channel id on
		// every API level.
		builder.setChannelId(beaconChannel(_context));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setLargeIcon(BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_launcher));
        } else {
        	builder.setSmallIcon(R.drawable.ic_launcher);
        }

		builder.setTicker(_noti.tickerText);
		builder.setWhen(	System.currentTimeMillis()		);
		builder.setContentTitle(      _noti.title          );
		builder.setContentText(       _noti.contentText    );
		
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		
		notificationManager.notify((int)System.currentTimeMillis(), builder.build());
	}
	
	/**
	 * Copies the fields into finals so the anonymous listener can still read them after this
	 * method returns.
	 */
	public static void bigPictureLoaderNotification(final Context _context, final Data_NotiBigpicture _noti) {
		final String tickerText = _noti.tickerText;
		final String title = _noti.title;
		final String contentText = _noti.contentText;
		final String bigpictureExpandedTitle = _noti.bigpictureExpandedTitle;
		final String bigpictureExpandedMassage = _noti.bigpictureExpandedMassage;
		
		final String url = _noti.url;
		
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_context).build();
		
		// The shared loader is initialized with a default configuration on every call, before the
		// load is queued.
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().loadImage(_noti.imagUrl, new SimpleImageLoadingListener() {
			
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            	// The loaded bitmap goes through OUtils.createScaledBitmap with 100 before it
            	// becomes the expanded picture.
            	int iconSize = 100;
            	Bitmap adjustedBitmap = OUtils.createScaledBitmap(loadedImage, iconSize);
            	bigPictureNotification(_context, tickerText, title, contentText, bigpictureExpandedTitle, bigpictureExpandedMassage, adjustedBitmap, url);
            }
            
            // fall back to a simple notification when the image can't be loaded
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            	// The fallback keeps the ticker, title, text and URL, but drops the image and the
            	// expanded title and message.
            	Data_Noti _noti = new Data_Noti(Notification_Constants.SIMPLENOTI, tickerText, title, contentText, url);
            	compatBuilderNotification(_context, _noti);
            }
            
		});
	}
	
	/**
	 * Compat notification whose expanded form shows the bitmap with its own title and summary
	 * line. The collapsed form shows the normal title and text.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void bigPictureNotification(Context _context, String _tickerText, String _title, String _contentText, String _bigpictureExpandedTitle, String _bigpictureExpandedMassage, Bitmap _bitmap, String _url) {
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(_context.NOTIFICATION_SERVICE);
		
		PendingIntent pendingIntent = pendingIntent(_context, _url, _title);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(_context);
		builder.setChannelId(beaconChannel(_context));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setLargeIcon(BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_launcher));
        } else {
        	builder.setSmallIcon(R.drawable.ic_launcher);
        }
		builder.setTicker(      _tickerText          );
		
		builder.setAutoCancel(true);
		
		builder.setTicker(      _tickerText          );
		builder.setContentTitle(      _title          );
		builder.setContentText(       _contentText    );
		builder.setContentIntent(pendingIntent);
		
		builder.setWhen(	System.currentTimeMillis()		);
		
		// Constructing the style with the builder attaches it, and setStyle below attaches the
		// same instance.
		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
		
		bigPictureStyle.setBigContentTitle(_bigpictureExpandedTitle);
		bigPictureStyle.setSummaryText(_bigpictureExpandedMassage);
		bigPictureStyle.bigPicture(_bitmap);
		
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setStyle(bigPictureStyle);
		
		notificationManager.notify((int)System.currentTimeMillis(), builder.build());
	}
	
	/**
	 * With the platform BigTextStyle, the expanded view shows bigText under bigContentTitle with
	 * summaryText, while the collapsed view keeps contentText.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void bigTextStyle(Context _context, Data_NotiBigText _noti) {
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(_context.NOTIFICATION_SERVICE);
		
		PendingIntent pendingIntent = pendingIntent(_context, _noti.url, _noti.title);
		android.app.Notification.Builder builder = new android.app.Notification.Builder(_context.getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(beaconChannel(_context));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setLargeIcon(BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_launcher));
        } else {
        	builder.setSmallIcon(R.drawable.ic_launcher);
        }

		builder.setTicker(	        _noti.tickerText			);
		builder.setWhen(	System.currentTimeMillis()				);
		builder.setContentTitle(      _noti.title          	);
		builder.setContentText(       _noti.contentText    	);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		
		android.app.Notification.BigTextStyle bigTextStyle = new android.app.Notification.BigTextStyle(builder);
		
		bigTextStyle.setSummaryText(_noti.summaryText);
		bigTextStyle.setBigContentTitle(_noti.bigContentTitle);
		bigTextStyle.bigText(_noti.bigText);
		
		builder.setStyle(bigTextStyle);
		
		notificationManager.notify((int)System.currentTimeMillis(), builder.build());
	}
	
	/**
	 * InboxStyle lists each addLine entry in order in the expanded view. addLine must be non-null
	 * because its length is read, while an empty array adds no lines.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void inboxStyle(Context _context, Data_NotiInbox _noti) {
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(_context.NOTIFICATION_SERVICE);
		
		PendingIntent pendingIntent = pendingIntent(_context, _noti.url, _noti.title);
		android.app.Notification.Builder builder = new android.app.Notification.Builder(_context.getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(beaconChannel(_context));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setLargeIcon(BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_launcher));
        } else {
        	builder.setSmallIcon(R.drawable.ic_launcher);
        }

		builder.setTicker(_noti.tickerText);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(_noti.title);
		builder.setContentText(_noti.contentText);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		
		android.app.Notification.InboxStyle inboxStyle = new android.app.Notification.InboxStyle(builder);
		int addLineLength = _noti.addLine.length;
		for(int i = 0; i < addLineLength; i++) {
			inboxStyle.addLine(_noti.addLine[i]);
		}
		inboxStyle.setSummaryText(_noti.summaryText);
		
		builder.setStyle(inboxStyle);
		
		notificationManager.notify((int)System.currentTimeMillis(), builder.build());
	}
	
	
	
	/***********************************************************************/
	/** ================================= dialog  =================================
	 **/
	/***********************************************************************/
	public static void dialogText(Context _context, Data_CommonNoti _noti) {
		// Shows the message as a Dialog_Push activity only, with no notification posted and no
		// PendingIntent attached. The dialog therefore gets the url string as sent, still in
		// "type|path" form if it had one.
		Intent intent = new Intent(_context, Dialog_Push.class);
		// NEW_TASK is needed from a non-activity context, and with MULTIPLE_TASK each call starts
		// a fresh task, so repeated messages open separate dialogs.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		
		OLog.uilog("title: "+_noti.title +", contentText: "+_noti.contentText + ", url: "+_noti.url);
		
		intent.putExtra("title", _noti.title);
		intent.putExtra("contentText", _noti.contentText);
		intent.putExtra("url", _noti.url);
		
		_context.startActivity(intent);
	}

	/**
	 * Opens Dialog_Lbs with the message text, a numeric zone type, and a PendingIntent to the
	 * landing broadcast.
	 */
	@SuppressLint("InlinedApi")
	public static void dialogLbs(Context _context, Data_CommonNoti _noti) {
		Intent intent = new Intent(_context, Dialog_Lbs.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		
		OLog.uilog("title: "+_noti.title +", contentText: "+_noti.contentText + ", url: "+_noti.url +", zoneType: "+_noti.beaconZoneType);
		
		intent.putExtra("title", _noti.title);
		intent.putExtra("contentText", _noti.contentText);
		intent.putExtra("url", _noti.url);
		// The zone type is compared after lower-casing, so "PU" or "pu" gives type 1, while null
		// or any other value gives 0.
		if (_noti.beaconZoneType != null && _noti.beaconZoneType.toLowerCase().equals("pu") ) {	 // PU
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 0);
		}
		
		// This is a separate PendingIntent with the same landing extras as the notification's,
		// created with its own time-based request code.
		intent.putExtra("pendingIntent", pendingIntent(_context, _noti.url, _noti.title));
		
		_context.startActivity(intent);
	}
}
