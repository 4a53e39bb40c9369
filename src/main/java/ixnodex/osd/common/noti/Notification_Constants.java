/*
 * Shared constants: timer lengths in milliseconds, a fixed notification id, type codes, and the
 * style codes that ONotificationManager.show switches on.
 */
package ixnodex.osd.common.noti;

public class Notification_Constants {
	
	public static final long TIMER_GENERAL_SCREEN = 1000*5; // 5 sec
	public static final long TIMER_OFF_SCREEN = 1000*30; // 30 sec
	
	public static final int NOTI_ID_BACKGROUND_RUNNING = 8888;
	
	public static final int TYPE_GENERAL = 0;
	public static final int TYPE_WAITING_TICKET = 1;
	
	/**
	 * Values of Data_CommonNoti.style; show maps each to a dialog or a notification layout.
	 */
	public static final int DIALOGNOTI = 0;
	public static final int SIMPLENOTI = 1;
	public static final int BIGPICTURENOTI = 2;
	public static final int BIGTEXTNOTI = 3;
	public static final int INBOXNOTI = 4;
	

	public static final int BROWSERIN = 0;
	public static final int BROWSEROUT = 1;
}
