package com.elravia.beacon.app.v4sdfs.common;

import com.dw.overlay.geo.Coordinate;

/**
 * A map coordinate with the floor it lies on.
 */
public class Coordinates extends Coordinate {

	public float floor;

	public Coordinates(double x, double y, float floor) {
		super(x, y);
		this.floor = floor;
	}
}
