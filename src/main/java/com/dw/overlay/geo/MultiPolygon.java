/*
 * Groups polygons into one geometry whose envelope is the union of the parts' envelopes. Drawing
 * pushes this geometry's paint onto every part, replacing the part's own paint, and then draws
 * each part. A coordinate hits the group if it hits any part.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;

import com.dw.view.MWMap;

/**
 * MultiPolygon
 */
public class MultiPolygon extends Geometry {

    Polygon[] plys = null;

    public MultiPolygon(Polygon[] pys) {
        plys = pys;
        if (env == null) env = new Envelope();
        for (Polygon py : pys) {
            // The parts' envelopes are merged only here, so later changes to a part do not reach
            // this envelope.
            env.expandToInclude(py.getEnv());
        }
    }

    @Override
    public void draw(MWMap mwmv, Canvas canvas) {

        if (mwmv.isInitDraw() && this.getVisible()) {
            if (this.getPaint() == null) {
                this.initPaint();
            }
            for (Polygon py : plys) {
                py.setPaint(this.getPaint());
                py.draw(mwmv, canvas);
            }
        }
    }

    @Override
    public boolean intersects(Coordinate cd) {
        if (this.plys == null || this.plys.length == 0) {
            return false;
        }
        for (int i = 0; i < plys.length; i++) {
            if (plys[i].intersects(cd)) {
                return true;
            }
        }
        return false;
    }
}
