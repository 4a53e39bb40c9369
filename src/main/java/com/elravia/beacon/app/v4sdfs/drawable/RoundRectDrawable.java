package com.elravia.beacon.app.v4sdfs.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elravia.beacon.app.v4sdfs.util.Utils;

/**
 * A rounded rectangle filled with one colour (buttons and tags).
 */
public class RoundRectDrawable extends GradientDrawable {

	public RoundRectDrawable(Context context, int color) {
		setColor(color);
		setCornerRadius(Utils.getPixel(context, 3));
	}
}
