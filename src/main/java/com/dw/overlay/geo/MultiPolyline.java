/*
 * Groups polylines under one envelope merged from theirs. Each draw gives every part this
 * geometry's paint before drawing it, replacing the part's own paint.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;

import com.dw.view.MWMap;

/**
 * MultiPolyline
 */

public class MultiPolyline extends Geometry {

	Polyline[] plys=null;

	public MultiPolyline(Polyline[] pls) {
		plys=pls;
		if(env==null)env=new Envelope();
		for(Polyline pl : pls){
			env.expandToInclude(pl.getEnv());
		}
	}

	@Override
	public void draw(MWMap mwmv, Canvas canvas) {
		if (mwmv.isInitDraw() && this.getVisible()) {
			if (this.getPaint() == null) {
				this.initPaint();
			}
			for (Polyline pl : plys) {
				pl.setPaint(this.getPaint());
				pl.draw(mwmv, canvas);
			}
		}
	}

	
}
