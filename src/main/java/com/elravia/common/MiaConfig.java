/*
 * Gathers constants and process-wide mutable state for the beacon alert feature: Intent action
 * names, extra keys, server endpoints, alert levels and timing numbers. The public static fields
 * after the constants act as shared settings and flags that any class in the process reads and
 * writes directly, with no accessors. Their values start from the initializers at each process
 * start and nothing here saves them.
 */
package com.elravia.common;

import java.util.ArrayList;
import java.util.List;

public class MiaConfig {
	/**
	 * Action strings for broadcasts about beacon data and scanning; sender and receiver must use
	 * the same constant for the match to work.
	 */
	public static final String ACTION_IBCON_DATA = "com.elravia.mia.ACTION_IBCON_DATA";
	public static final String ACTION_IBCON_SCAN = "com.elravia.mia.ACTION_IBCON_SCAN";
	public static final String ACTION_IBCON_NOSCAN = "com.elravia.mia.ACTION_IBCON_NOSCAN";
	public static final String ACTION_IBCON_COUPON_START = "com.elravia.mia.ACTION_IBCON_COUPON_START";
	
	/**
	 * Keys for Intent extras; UUID below is an extra key like these, its value ending in
	 * EXTRA_UUID.
	 */
	public static final String EXTRA_NAME = "com.elravia.mia.EXTRA_NAME";
	public static final String EXTRA_ADDR = "com.elravia.mia.EXTRA_ADDR";
	public static final String EXTRA_RSSI = "com.elravia.mia.EXTRA_RSSI";
	public static final String EXTRA_MAJOR = "com.elravia.mia.EXTRA_MAJOR";
	public static final String EXTRA_MINOR = "com.elravia.mia.EXTRA_MINOR";
	public static final String UUID = "com.elravia.mia.EXTRA_UUID";
	public static final double DISTANCE_RATIO = 0.2;
	public static final double no_signal_distance = 100.0;
	
	/**
	 * Action and extra names for showing and removing alerts, with ALERT_LEVEL as the key for the
	 * level value.
	 */
	public static final String SHOW_ALERT = "com.elravia.mia.SHOW_ALERT";
	public static final String REMOVE_ALERT = "com.elravia.mia.REMOVE_ALERT";
	public static final String ALERT_LEVEL = "com.elravia.mia.ALERT_LEVEL";
	public static final int ALERT_TERM = 1000;
	
	public static final int CALIBRATION_VALUE = 23;
	public static final int DEFAULT_BASE_DISTANCE = 50;
	public static final int SCHEDULER_TIME = 10*1000; //10초
	public static final int TEXT_LINES = 10;
	
	// 실종아동 URL
	public static final String MIA_FIND_URL = "http://api.service.example/api/beacon/missingchild/find";
	public static final String MIA_REGISTER_URL = "http://api.service.example/api/beacon/missingchild/info";
	public static final String MIA_REPORT_URL = "http://api.service.example/api/beacon/missingchild/report";
	public static final String MIA_LIST_URL= "http://api.service.example/api/beacon/missingchild/info";
	
	public static final String SETUP_DONE_MIA = "com.elravia.SETUP_DONE_MIA";
	
	/**
	 * Keys under which one beacon's uuid, major, minor, name, rssi and distance are passed.
	 */
	public static final String MIA_UUID = "com.elravia.mia.MIA_UUID";
	public static final String MIA_MAJOR = "com.elravia.mia.MIA_MAJOR";
	public static final String MIA_MINOR = "com.elravia.mia.MIA_MINOR";
	public static final String MIA_name = "com.elravia.mia.MIA_NAME";
	public static final String MIA_RSSI = "com.elravia.mia.MIA_RSSI";
	public static final String MIA_DISTANCE = "com.elravia.mia.MIA_DISTANCE";
	
	public static final String MIA_NOTIFICATION = "com.elravia.mia.MIA_NOTI";
	public static final String MIA_ALERT = "com.elravia.mia.MIA_ALERT";
	public static final int MIA_NOTI_ALERT = 100;
	
	/**
	 * Runtime state that starts from these values each time the process starts; isOn begins true
	 * and prevOn false.
	 */
	public static boolean isOn = true;
	public static boolean prevOn = false;
	
	/**
	 * Starts at DEFAULT_BASE_DISTANCE, 50, and can be changed at runtime while the constant keeps
	 * that initial value.
	 */
	public static int baseDistance = DEFAULT_BASE_DISTANCE;
	public static boolean isScanListSuspended = false;
	
	public static boolean isVibrateOn = false;	// 진동
	public static boolean isSoundOn = false;	// 소리
	public static boolean isCalibrationOn = false;	// calibration 상태
	
	public static boolean mMonitor = true;
	
	public static boolean isLost = false; // 아동이 사용자를 벗어난 상태를 나타내는 flag
	
	public static boolean reloadMiaList = false; // 실종아동 list를 서버로부터 reload 받아야 할 때 true set
	
	public static String alert_str = "";
	public static int linecount = 0;
	public static boolean isMiaActivityOnFront = false;
	
	/**
	 * A single shared ArrayList of MiaBeacon, created empty at class load; the field is not final,
	 * so it can be replaced as well as edited in place.
	 */
	public static List<MiaBeacon> list = new ArrayList<MiaBeacon>();
}
