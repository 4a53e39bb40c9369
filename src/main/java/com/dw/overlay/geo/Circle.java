/*
 * Draws a circle whose single stored coordinate is the centre and whose radius is kept in map
 * units. Both are converted to screen values on every draw through the map's ScreenCoordUtil,
 * using the shared scratch coordinate from Geometry.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;

import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

/**
 * 圆类
 */
public class Circle extends Geometry {

	/**
	 * Radius in map units, measured along the x axis; draw turns it into pixels.
	 */
	private int radius;

	public Circle(int id, Coordinate cen, int rad) {
		setId(id);
		addCoordinate(cen);
		setRadius(rad);
	}

	public Circle(Coordinate cen, int rad) {
		addCoordinate(cen);
		setRadius(rad);
	}

	@Override
	public void draw(MWMap mwmv, Canvas canvas) {
		if (mwmv.isInitDraw() && this.getVisible()) {
			if (this.getPaint() == null) {
				this.initPaint();
			}
			ScreenCoordUtil su = mwmv.getScreenCoordUtil();
			// The centre is coordinate 0; each constructor and setCenter leave it as the only
			// coordinate.
			Coordinate c = this.getCoordinate(0);
			cdtemp.setX(c.getX());
			cdtemp.setY(c.getY());
			cdtemp = su.getMapToScr(cdtemp, true);
			float l = (float) cdtemp.getX();
			float t = (float) cdtemp.getY();

			// The pixel radius is the screen x distance between the centre and a point one radius
			// to the east, both converted with the false flag; e.g. screen x values 100 and 130
			// give a 30-pixel radius.
			cdtemp.setX(c.getX());
			cdtemp.setY(c.getY());
			cdtemp = su.getMapToScr(cdtemp, false);
			double beginX = cdtemp.getX();
			cdtemp.setX(c.getX() + this.radius);
			cdtemp.setY(c.getY());
			cdtemp = su.getMapToScr(cdtemp, false);
			double endX = cdtemp.getX();

			canvas.drawCircle(l, t, (float) (endX - beginX), this.getPaint());
		}
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * Clears the list first so the new centre becomes coordinate 0 rather than being appended.
	 */
	public void setCenter(Coordinate cen) {
		this.coords.clear();
		this.addCoordinate(cen);
	}

}
