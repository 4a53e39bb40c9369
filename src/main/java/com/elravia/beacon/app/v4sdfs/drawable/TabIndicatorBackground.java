/*
 * Draws a tab background as a filled rectangle. getDrawableSelector builds two fresh instances and
 * wraps them in a StateListDrawable: the one for state_selected paints white with a red bar along
 * the bottom edge, and the other paints light grey. The instance the selector is called on only
 * acts as a factory.
 */
package com.elravia.beacon.app.v4sdfs.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.elravia.beacon.app.v4sdfs.util.Utils;

/**
 * Tab background: light grey, or white with a red bar along the bottom for the selected tab.
 */
public class TabIndicatorBackground extends Drawable {

	private final Paint paint = new Paint();
	private boolean selected;
	private int barHeight;

	public StateListDrawable getDrawableSelector(Context context) {
		TabIndicatorBackground on = new TabIndicatorBackground();
		on.selected = true;
		on.barHeight = Utils.getPixel(context, 3);
		TabIndicatorBackground off = new TabIndicatorBackground();
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_selected }, on);
		// The empty state set matches every state, and the first matching entry wins, so this
		// entry must be added after the selected one.
		selector.addState(new int[] {}, off);
		return selector;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		paint.setColor(selected ? 0xFFFFFFFF : 0xFFEFEBEA);
		canvas.drawRect(b, paint);
		if (selected) {
			// The bar is drawn after the background so it lies on top; on an unselected instance
			// barHeight stays 0.
			paint.setColor(0xFFEF3F3B);
			canvas.drawRect(b.left, b.bottom - barHeight, b.right, b.bottom, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
