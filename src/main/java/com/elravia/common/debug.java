package com.elravia.common;

/**
 * Log switches of the PnT SDK, one a subsystem. All off in this build.
 */
public class debug {
	public static boolean Calib = false;
	public static boolean DEBUG_BATT = false;
	public static boolean DEBUG_GPS = false;
	public static boolean DEBUG_INOUT = false;
	public static boolean DEBUG_PJH2 = false;
	public static boolean DEBUG_PnTBleService = false;
	public static boolean DEBUG_REDTAG = false;
	public static boolean DEBUG_SCAN = false;
	public static boolean DEBUG_StrongestID = false;
	public static boolean DEBUG_StrongestUUID = false;
	public static boolean DEBUG_UNBLOCK = false;
	public static boolean MK_Dnld = false;
}
