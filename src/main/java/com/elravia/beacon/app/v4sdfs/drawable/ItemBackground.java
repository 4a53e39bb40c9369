package com.elravia.beacon.app.v4sdfs.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elravia.beacon.app.v4sdfs.util.Utils;

/**
 * Background of list cards and the route panel: white with a light grey border.
 */
public class ItemBackground extends GradientDrawable {

	public ItemBackground(Context context) {
		setColor(0xFFFFFFFF);
		setStroke(Math.max(1, Utils.getPixel(context, 1)), 0xFFDDDDDD);
		setCornerRadius(Utils.getPixel(context, 4));
	}
}
