/*
 * Draws a bitmap stretched over the screen rectangle given by two map corner coordinates, with
 * adjustable alpha and rotated with the map. Each draw converts the envelope corners to screen
 * space and maps the image's four corners onto that rectangle with a polygon-to-polygon matrix. It
 * then rotates about the view centre by the map angle and asks the view to redraw.
 */
package com.dw.overlay.geo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

/**
 * 对栅格图片扭曲
 */
public class Ground extends Geometry {

	private Bitmap image = null;
	/**
	 * Paint alpha from 0 to 255; 255 draws the image fully opaque.
	 */
	private int alpha = 255;
	private Rect rect = null;

	public Ground(Coordinate c1, Coordinate c2, Bitmap img) {
		this.image = img;
		this.addCoordinate(c1);
		this.addCoordinate(c2);
	}

	/**
	 * Converts with the false flag into a new Coordinate, leaving the shared scratch coordinate
	 * untouched.
	 */
	public Coordinate getCoordXY(MWMap mwmv, double x, double y) {
		ScreenCoordUtil su = mwmv.getScreenCoordUtil();

		Coordinate cd = new Coordinate();
		cd.setX(x);
		cd.setY(y);
		cd = su.getMapToScr(cd, false);
		return cd;
	}

	public void setAlpha(int a) {
		alpha = a;
	}

	public int getAlpha() {
		return alpha;
	}

	@Override
	public void draw(MWMap mwmv, Canvas canvas) {
		double zoomScale;
		zoomScale = 1 / mwmv.getZoomScu().getScale();
		Matrix matrix = new Matrix();
		int afterZoomCenterX = mwmv.getRect().width() / 2;
		int afterCenterY = mwmv.getRect().height() / 2;
		matrix.reset();
		// 把图片映射到两个坐标点对应的屏幕矩形上
		Coordinate cd = getCoordXY(mwmv, env.getMinX(), env.getMinY());
		Coordinate cd2 = getCoordXY(mwmv, env.getMaxX(), env.getMaxY());
		// Envelope sorts the converted corners, so the Rect stays ordered whichever way screen y
		// runs.
		Envelope env2 = new Envelope(cd, cd2);
		rect = new Rect((int) env2.getMinX(), (int) env2.getMinY(),
				(int) env2.getMaxX(), (int) env2.getMaxY());

		float l = rect.left;
		float b = rect.bottom;
		float r = rect.right;
		float t = rect.top;

		matrix.postTranslate(l, b);
		float[] src1 = new float[] { 0, 0, image.getWidth(), 0,
				image.getWidth(), image.getHeight(), 0, image.getHeight() };
		// Image corners, clockwise from the top-left, map to the rect corners in the same order;
		// there are four point pairs, hence src1.length >> 1.
		float[] dst1 = new float[] { l, t, r, t, r, b, l, b };
		matrix.setPolyToPoly(src1, 0, dst1, 0, src1.length >> 1);
		if (zoomScale > 1 / mwmv.getNowScale().getScaleRatio(mwmv.getNowScale().maxLevel)) {
		}
		// Rotation pivots on the view centre, at half the view rect's width and height.
		float rotate = mwmv.getAngle();
		if (rotate != 0)
			matrix.postRotate(rotate, afterZoomCenterX, afterCenterY);
		Paint pt = new Paint();
		pt.setAntiAlias(true);
		pt.setAlpha(alpha);
		canvas.drawBitmap(image, matrix, pt);
		mwmv.postInvalidate();// 放大缩小时，刷新一下
	}

	public void finallize() {
		super.finallize();
	}
}
