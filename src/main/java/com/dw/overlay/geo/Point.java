/*
 * A point geometry holding one coordinate, with an optional id.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;

import com.dw.view.MWMap;

/**
 * 点类
 */
public class Point extends Geometry {

	public Point(int id, Coordinate cd) {
		this.setId(id);
		this.addCoordinate(cd);
	}

	public Point(int id, double x, double y) {
		this.setId(id);
		this.addCoordinate(new Coordinate(x, y));
	}

	public Point(Coordinate cd) {
		this.addCoordinate(cd);
	}

	public Point(double x, double y) {
		this.addCoordinate(new Coordinate(x, y));
	}
	
	/**
	 * Only creates the default paint, and only on a visible draw once the map reports it is ready
	 * to draw.
	 */
	@Override
	public void draw(MWMap mwmv, Canvas canvas) {
		if (mwmv.isInitDraw() && this.getVisible()) {
			if (this.getPaint() == null) {
				this.initPaint();
			}
		}
	}
}
