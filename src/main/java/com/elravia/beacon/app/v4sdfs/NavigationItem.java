/*
 * Holds one step of a route. getNavigationText builds the guidance text from either the crossing
 * guide plus distance or the notice guide. getDirection turns the numeric rotate string into one
 * of the DIRECTION_ constants, or DIRECTION_NONE when setIconHide(true) was called.
 */
package com.elravia.beacon.app.v4sdfs;

import android.text.TextUtils;

import com.dw.overlay.geo.Coordinate;

public class NavigationItem {
	public static final int DIRECTION_NONE = 0;
	public static final int DIRECTION_STRAIGHT = 1;
	public static final int DIRECTION_LEFT = 2;
	public static final int DIRECTION_RIGHT = 3;
	public String id;
	public String type;
	public int direction;
	public String rotate;
	public String floor;
	public String noticeGuide;
	public String crossGuide;
	public int distance;
	public String crossCnt;
	public Coordinate[] coords;
	private boolean iconHide;

	/**
	 * The crossing guide wins over the notice guide. For example, crossGuide "A" with distance 30
	 * gives "A 30M"; if both guides are empty, the result is "".
	 */
	public String getNavigationText() {
		StringBuilder result = new StringBuilder();
		if (!TextUtils.isEmpty(crossGuide)) {
			result.append(crossGuide);
			result.append(" ");
			result.append(distance);
			result.append("M");
		} else if (!TextUtils.isEmpty(noticeGuide)) {
			result.append(noticeGuide);
		}
		return result.toString();
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public NavigationItem setIconHide(boolean hide) {
		iconHide = hide;
		return this;
	}

	/**
	 * Also stores the result in the direction field. Rotate values 5 to 17 map to right and 19 to
	 * 31 map to left; 18, anything up to 4 and anything from 32 up map to straight. For example,
	 * "10" gives DIRECTION_RIGHT.
	 */
	public int getDirection() {
		if (iconHide) {
			direction = DIRECTION_NONE;
		} else {
			try {
				int rotate = Integer.valueOf(this.rotate);
				if (rotate > 4 && rotate < 18) {
					direction = DIRECTION_RIGHT;
				} else if (rotate > 18 && rotate < 32) {
					direction = DIRECTION_LEFT;
				} else {
					direction = DIRECTION_STRAIGHT;
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				// A null or non-numeric rotate returns DIRECTION_NONE, but the direction field
				// keeps its earlier value.
				return DIRECTION_NONE;
			}
		}
		return direction;
	}
}
