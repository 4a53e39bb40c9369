package com.dw.overlay.geo;

/**
 * 轨迹点
 *
 */
public class TrackPoint {
	/** 坐标点　*/
	public Coordinate coord;
	
	
	/** 角度　*/
	public double	 angle;	
}
