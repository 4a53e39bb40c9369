package com.dw.projection;

import android.graphics.Rect;

import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;

/**
 * 지도 좌표와 화면 좌표 변환. Holds one view state: the map point at the screen centre, the scale in map
 * units (metres) per pixel, the rotation in degrees (clockwise on screen) and the screen size.
 * Screen y grows downwards, map y upwards. The conversions work in place: the coordinate passed in
 * is changed and returned, so callers may use either.
 */
public class ScreenCoordUtil {

	private double centerX, centerY;
	private double scale = 1;
	private float angle = 0;
	private final Rect screen = new Rect();
	private final Envelope mapMBR = new Envelope();

	public void set(double centerX, double centerY, double scale, float angle, int width, int height) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.scale = scale;
		this.angle = angle;
		screen.set(0, 0, width, height);
		double hw = width * scale / 2.0, hh = height * scale / 2.0;
		mapMBR.init(centerX - hw, centerX + hw, centerY - hh, centerY + hh);
	}

	public Coordinate getMapToScr(Coordinate c, boolean applyRotation) {
		double x = (c.getX() - centerX) / scale;
		double y = -(c.getY() - centerY) / scale;
		if (applyRotation && angle != 0) {
			double r = Math.toRadians(angle), cos = Math.cos(r), sin = Math.sin(r);
			double rx = x * cos - y * sin;
			y = x * sin + y * cos;
			x = rx;
		}
		c.setXY(screen.width() / 2.0 + x, screen.height() / 2.0 + y);
		return c;
	}

	public Coordinate getScrToMap(Coordinate c, boolean applyRotation) {
		double x = c.getX() - screen.width() / 2.0;
		double y = c.getY() - screen.height() / 2.0;
		if (applyRotation && angle != 0) {
			double r = Math.toRadians(-angle), cos = Math.cos(r), sin = Math.sin(r);
			double rx = x * cos - y * sin;
			y = x * sin + y * cos;
			x = rx;
		}
		c.setXY(centerX + x * scale, centerY - y * scale);
		return c;
	}

	/** The map area the unrotated screen shows. */
	public Envelope getMapMBR() {
		return mapMBR;
	}

	public Rect getScreenDimension() {
		return screen;
	}

	public float getAngle() {
		return angle;
	}

	/** Map units per pixel. */
	public double getScale() {
		return scale;
	}
}
