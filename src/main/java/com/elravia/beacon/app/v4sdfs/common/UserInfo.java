package com.elravia.beacon.app.v4sdfs.common;

import com.dw.overlay.geo.Coordinate;

/**
 * State of the map user shared by the indoor map screens: the building (ufid) searched in, the
 * user's position and floor, login and the delivery desk POI of the user's orders.
 */
public class UserInfo {

	public static String mUfid = "";
	public static Coordinate mUserCoordinate = null;
	public static float mCurrentFloor = 3.0f;
	public static int mNavigationZoomLevel = 14;
	public static boolean mUserLogin = false;
	public static String mDeliveryDeskPOI = null;

	/**
	 * Distance in map units (metres) from the user to the coordinate, or Double.MIN_VALUE when either
	 * is unknown.
	 */
	public static double getDistance(Coordinate coordinate) {
		if (mUserCoordinate == null || coordinate == null) {
			return Double.MIN_VALUE;
		}
		return mUserCoordinate.distance(coordinate);
	}
}
