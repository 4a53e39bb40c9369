/*
 * A plain result holder: a cross point plus two distances, all public, defaulting to null and
 * zero.
 */
package com.dw.overlay.geo;

public class LocationPoint {
	// 定位点
	
	/**
	 * 定位点投射线路上的点
	 */
	public Coordinate crossPoint = null;
	/**
	 * 定位点离线路最短距离
	 */
	public double distance = (double)0;
	/**
	 * 定位点对应线路起点的距离
	 */
	public double corssDistance = 0;
	
}
