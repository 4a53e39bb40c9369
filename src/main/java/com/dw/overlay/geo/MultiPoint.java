/*
 * Groups Point objects. On the first visible draw with the map ready, it creates the default paint
 * and hands it to each point.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;

import com.dw.view.MWMap;

/**
 * MultiPoint
 */

public class MultiPoint extends Geometry {

	Point[] pts;

	public MultiPoint(Point[] ps) {
		pts = ps;
	}

	@Override
	public void draw(MWMap mwmv, Canvas canvas) {
		if (mwmv.isInitDraw() && this.getVisible()) {
			if (this.getPaint() == null) {
				this.initPaint();
				for (Point p : pts) {
					p.setPaint(this.getPaint());
				}
			}
		}
	}
}
