package com.elravia.beacon.app.v4sdfs.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elravia.beacon.app.v4sdfs.util.Utils;

/**
 * Background of the search fields: white with a thin grey border and slightly rounded corners.
 */
public class EditBackground extends GradientDrawable {

	public EditBackground(Context context) {
		setColor(0xFFFFFFFF);
		setStroke(Math.max(1, Utils.getPixel(context, 1)), 0xFFCCCCCC);
		setCornerRadius(Utils.getPixel(context, 3));
	}
}
