package com.dw.layer;

import android.graphics.Bitmap;

import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;

/**
 * 실내 POI(annotation) 한 건. Read from the indoor_annotation layer or the EXTENSION_SEARCH answer and
 * drawn by PointLayer. dp_lv12..dp_lv16 say at which zoom levels it shows; natural order is by
 * drawPriority.
 */
public class POI implements Comparable<POI> {

	public Coordinate coord = new Coordinate();

	public String mid;
	public String name_full;
	public String name_dp;
	public String name_dp_1;
	public String name_dp_2;
	public String dp_code;
	public String symbol;
	public String floor;
	public String ncode;
	public String ncodeName;
	public String pnuName;
	public String tel;
	public String fax;
	public String url;
	public String zip;
	public String desc;
	public String content_id;
	public String subCode;
	public String shopNo;
	public String subShopNo;

	public boolean dp_lv12, dp_lv13, dp_lv14, dp_lv15, dp_lv16;
	public int dp_angle;
	public int drawPriority;
	public Bitmap img;

	public boolean isDrawSymbol, isDrawText, isDrawedSymbol, isDrawedText;
	public Envelope symbolEnv = new Envelope();
	public Envelope txtEnv = new Envelope();

	/**
	 * Levels below 12 show nothing; levels above 16 follow level 16.
	 */
	public boolean isvisible(int level) {
		switch (level) {
		case 12:
			return dp_lv12;
		case 13:
			return dp_lv13;
		case 14:
			return dp_lv14;
		case 15:
			return dp_lv15;
		default:
			return level >= 16 && dp_lv16;
		}
	}

	@Override
	public int compareTo(POI o) {
		return Integer.compare(drawPriority, o.drawPriority);
	}
}
