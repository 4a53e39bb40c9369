/*
 * Paints a location symbol straight onto the map canvas, using no child View. Each draw converts
 * the coordinate to screen pixels and builds a matrix that may rotate the bitmap and then
 * translates it into place. It then asks the map to redraw again.
 */
package com.dw.overlay.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.dw.overlay.geo.Coordinate;
import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

public class MyLocation extends OverlayView
{

	private Bitmap symbol;
	/**
	 * Applied through the Paint on each draw, from 0 to 255.
	 */
	private int symbolAlpha = 255;
	private boolean isMarkerRotate = false;
	private float angle = 0;

	
	public MyLocation(final Coordinate coord, final Bitmap image)
	{
		setCoord(coord);

		if (image != null)
		{
			// The default offset is half the image size. It also sets the rotation pivot used in
			// draw.
			setOffset(image.getWidth() / 2, image.getHeight() / 2);
			this.symbol = image;
		}
	}

	@Override
	public void draw(final MWMap map, final Canvas canvas)
	{

		   if(!map.isInitDraw())
            		return;

		if (getChildViewItem() != null)
		{
			getChildViewItem().draw(map, canvas);
		}
		
		super.draw(map, canvas);
		
		if (symbol != null)
		{

			if(!symbol.isRecycled()){

				final ScreenCoordUtil screenCoordUtil = map.getScreenCoordUtil();

				int w = symbol.getWidth();
				int h = symbol.getHeight();
				cdtemp.setX(getCoord().getX());
				cdtemp.setY(getCoord().getY());
				cdtemp = screenCoordUtil.getMapToScr(cdtemp, true);

				int x = (int)cdtemp.getX();
				int y = (int)cdtemp.getY();

				int left = x - w / 2 + getOffsetX();
				int top = y - h / 2 + getOffsetY();


				// A new Paint and Matrix are built per draw, so alpha and angle changes show on
				// the next frame without other state.
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setAlpha(symbolAlpha);

				Matrix matrix = new Matrix();
				if(isMarkerRotate){
					// The pivot is in bitmap space, because the rotation comes before the
					// translate. It is the bitmap point that lands on the coordinate, so with the
					// default offset (w/2, h/2) it is (0, 0).
					matrix.postRotate(angle, w/2 - this.getOffsetX(), h/2 - this.getOffsetY());
				}

				Log.i("LOG", "this.getOffsetY() : " + this.getOffsetY());
				matrix.postTranslate(left, top);
				canvas.drawBitmap(symbol, matrix, paint);

				// Requests another map draw each time the symbol is painted, so the map keeps
				// redrawing while this overlay draws.
				map.postInvalidate();
			}
		}
	}

	@Override
	public void finallize()
	{
		try {
			super.finallize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public int getSymbolAlpha() {
		return symbolAlpha;
	}

	public void setSymbolAlpha(int symbolAlpha) {
		this.symbolAlpha = symbolAlpha;
	}

	/**
	 * Recycles the current bitmap before switching, so the caller must not reuse it afterwards.
	 * The offset is recentred on the new size.
	 */
	public void setSymbol(Bitmap bitmap){
		if(bitmap != null){

			if(this.symbol != null && !this.symbol.isRecycled()){
				this.symbol.recycle();
			}

			setOffset(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			this.symbol = bitmap;
		}
	}

	public void setMarkerRotate(boolean rotate){
		isMarkerRotate = rotate;
	}

	public boolean getMarkerRotate(){
		return isMarkerRotate;
	}

	/**
	 * Stored without checks and used only while setMarkerRotate(true) is set.
	 */
	public void setMarkerAngle(float a){
			this.angle = a;
	}
}
