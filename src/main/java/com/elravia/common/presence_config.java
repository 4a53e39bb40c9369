/*
 * Defines the presence SDK's broadcast action names, extra keys and two result codes, then a set
 * of mutable process-wide settings: download addresses, a token, tuning values and device flags.
 * Action strings use the "com.elravia.presence.action." prefix and extra keys the
 * "com.elravia.presence.extra." prefix, each followed by the constant's identifier. The broadcast
 * package name stays null until setBroadcastPackageName is called with a Context.
 */
package com.elravia.common;

import android.content.Context;

/**
 * Settings and broadcast names of the PnT presence SDK. The server addresses are set by the host
 * (PntSDKManager.init) before any download; actions and extras are fixed names.
 */
public class presence_config {

	/**
	 * Exact action strings: a receiver's filter has to list the same value for the broadcast to
	 * arrive.
	 */
	public static final String ACTION_PRESENCE_GEOFENCE_EVENT_DETECTED = "com.elravia.presence.action.ACTION_PRESENCE_GEOFENCE_EVENT_DETECTED";
	public static final String ACTION_PRESENCE_GEOFENCE_SEAT_DETECTED = "com.elravia.presence.action.ACTION_PRESENCE_GEOFENCE_SEAT_DETECTED";
	public static final String BRANCH_CHANGE = "com.elravia.presence.action.BRANCH_CHANGE";
	public static final String BRANCH_IN = "com.elravia.presence.action.BRANCH_IN";
	public static final String BRANCH_OUT = "com.elravia.presence.action.BRANCH_OUT";
	public static final String FLOOR_CHANGED = "com.elravia.presence.action.FLOOR_CHANGED";
	public static final String INTENT_BEACON_LOAD_END_EX = "com.elravia.presence.action.INTENT_BEACON_LOAD_END_EX";
	public static final String INTENT_CHECK_SERVER_DATA_MODIFIED_END = "com.elravia.presence.action.INTENT_CHECK_SERVER_DATA_MODIFIED_END";
	public static final String INTENT_GEOFENCE_LOAD_END = "com.elravia.presence.action.INTENT_GEOFENCE_LOAD_END";
	public static final String INTENT_GOODBYE = "com.elravia.presence.action.INTENT_GOODBYE";
	public static final String INTENT_IN = "com.elravia.presence.action.INTENT_IN";
	public static final String INTENT_NODE_LOAD_END_EX = "com.elravia.presence.action.INTENT_NODE_LOAD_END_EX";
	public static final String INTENT_OUT = "com.elravia.presence.action.INTENT_OUT";
	public static final String INTENT_SERVER_DATA_DNLD_END = "com.elravia.presence.action.INTENT_SERVER_DATA_DNLD_END";
	public static final String INTENT_WELCOME = "com.elravia.presence.action.INTENT_WELCOME";
	public static final String MAP_EXIT_BY_BRANCH_CHANGE = "com.elravia.presence.action.MAP_EXIT_BY_BRANCH_CHANGE";
	public static final String PRESENCE_ALERT = "com.elravia.presence.action.PRESENCE_ALERT";
	public static final String SDK_AUTHENTICATION_FAIL = "com.elravia.presence.action.SDK_AUTHENTICATION_FAIL";
	public static final String SETUP_DONE_PRESENCE = "com.elravia.presence.action.SETUP_DONE_PRESENCE";

	/**
	 * Extra keys. INTENT_SERVER_DATA_UPDATE_RESULT, despite its name, is in the extra namespace,
	 * so it is used as a key inside an intent and not as an action.
	 */
	public static final String BRANCH_UUID = "com.elravia.presence.extra.BRANCH_UUID";
	public static final String EXTRA_PRESENCE_GEOFENCEINFO_CODE = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCEINFO_CODE";
	public static final String EXTRA_PRESENCE_GEOFENCEINFO_COMNUM = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCEINFO_COMNUM";
	public static final String EXTRA_PRESENCE_GEOFENCEINFO_FCNAME = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCEINFO_FCNAME";
	public static final String EXTRA_PRESENCE_GEOFENCEINFO_FCNUM = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCEINFO_FCNUM";
	public static final String EXTRA_PRESENCE_GEOFENCEINFO_ZONETYPE = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCEINFO_ZONETYPE";
	public static final String EXTRA_PRESENCE_GEOFENCE_EVENT_STATE = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCE_EVENT_STATE";
	public static final String EXTRA_PRESENCE_GEOFENCE_STAYED_SECONDS = "com.elravia.presence.extra.EXTRA_PRESENCE_GEOFENCE_STAYED_SECONDS";
	public static final String EXTRA_RESULT = "com.elravia.presence.extra.EXTRA_RESULT";
	public static final String INTENT_SERVER_DATA_UPDATE_RESULT = "com.elravia.presence.extra.INTENT_SERVER_DATA_UPDATE_RESULT";
	public static final String PRESENCE_FLOOR = "com.elravia.presence.extra.PRESENCE_FLOOR";
	public static final String PRESENCE_NODE = "com.elravia.presence.extra.PRESENCE_NODE";
	public static final String PRESENCE_OUTOFPATH = "com.elravia.presence.extra.PRESENCE_OUTOFPATH";
	public static final String PRESENCE_X = "com.elravia.presence.extra.PRESENCE_X";
	public static final String PRESENCE_Y = "com.elravia.presence.extra.PRESENCE_Y";

	/**
	 * The two result codes: 1 for success and 0 for failure. Any other number is neither.
	 */
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAIL = 0;

	/**
	 * Download and upload addresses. Each starts empty and is a separate field, so every endpoint
	 * has to be assigned on its own; one that is never set keeps its initial value.
	 */
	public static String SERVER_DOMAIN = "";
	public static String LAST_MODIFIED_HOSTURL = "";
	public static String MAP_INFO_HOSTURL = "";
	public static String BEACON_INFO_HOSTURL = "";
	public static String CHAOS_INFO_HOSTURL = "";
	public static String NODE_INFO_HOSTURL = "";
	public static String GEOFENCE_INFO_HOSTURL = "";
	public static String LOCATION_SEND_HOSTURL = "";
	public static String TEST_TRACKING_FENCE_CONTENT_HOSTURL = "";
	public static String TEST_TRACKING_WBIO_HOSTURL = "";
	public static String BATT_LEVEL_UPLOAD_HOSTURL = "";

	/** Bearer token of the POST downloads. */
	public static String ACCESS_TOKEN = "";
	/**
	 * Starts null rather than empty, so code that reads it without a null check throws a
	 * NullPointerException.
	 */
	public static String STARTFOREGROUND_TITLE_PR = null;
	/**
	 * Both offsets start at zero and are doubles, so fractional values can be assigned.
	 */
	public static double DEADEND_EXIT_OFFSET = 0;
	public static double JUMP_OFFSET = 0;
	/**
	 * Defaults to false.
	 */
	public static boolean USE_LOCAL_DATA = false;
	/** Devices with an unreliable Bluetooth stack: the scanner turns Bluetooth back on before each cycle. */
	public static boolean POOR_BT = false;
	/** Accuracy in metres given to a stand-in fix when no better one is known. */
	public static double GPS_HIGH_ACCURACY_MIN = 20.0;

	/** Package the SDK's broadcasts are meant for. */
	public static String broadcastPackageName = null;

	/**
	 * Takes the package name from the given Context, which must not be null. Each call overwrites
	 * the earlier value.
	 */
	public static void setBroadcastPackageName(Context context) {
		broadcastPackageName = context.getPackageName();
	}
}
