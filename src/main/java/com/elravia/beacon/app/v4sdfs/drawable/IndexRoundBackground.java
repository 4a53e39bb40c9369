package com.elravia.beacon.app.v4sdfs.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * The dark round badge behind a route step number.
 */
public class IndexRoundBackground extends GradientDrawable {

	public IndexRoundBackground() {
		setShape(OVAL);
		setColor(0xFF433135);
	}
}
