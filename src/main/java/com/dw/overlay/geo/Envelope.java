/*
 * Keeps an axis-aligned box as min and max x and y. It is used for bounds arithmetic (growing,
 * shrinking, intersecting, containment tests) and, as a Geometry, can also be drawn as a
 * rectangle. An empty box is encoded by maxX < minX, which setToNull sets up. Size, centre,
 * intersection and envelope containment check that state first, so an empty box reports zero size,
 * no centre and no overlap. Geometry subclasses grow one of these through addCoordinate.
 */
package com.dw.overlay.geo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.dw.projection.ScreenCoordUtil;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个矩形类。为了方便计算
 */
public class Envelope extends Geometry {

    protected double minX, minY;
    protected double maxX, maxY;

    /**
     * The no-argument and id-only constructors start empty, not as a zero-size box at the origin.
     */
    public Envelope() {
        init();
    }

    public Envelope(int id) {
        this.setId(id);
        init();
    }

    /**
     * Arguments run x1, x2, y1, y2, not x then y for each point; init sorts each pair, so either
     * order works.
     */
    public Envelope(double x1, double x2, double y1, double y2) {
        init(x1, x2, y1, y2);
    }

    public Envelope(int id, double x1, double x2, double y1, double y2) {
        this.setId(id);
        init(x1, x2, y1, y2);
    }

    public Envelope(Coordinate p1, Coordinate p2) {
        init(p1, p2);
    }

    public Envelope(Envelope e) {
        init(e);
    }

    private void init() {
        setToNull();
    }

    /**
     * Sorts each pair into min and max; e.g. init(5, 2, 1, 3) stores minX 2, maxX 5, minY 1, maxY
     * 3.
     */
    public void init(double x1, double x2, double y1, double y2) {

        if (x1 < x2) {
            minX = x1;
            maxX = x2;
        } else {
            minX = x2;
            maxX = x1;
        }
        if (y1 < y2) {
            minY = y1;
            maxY = y2;
        } else {
            minY = y2;
            maxY = y1;
        }
    }

    private void init(Coordinate p1, Coordinate p2) {
        init(p1.getX(), p2.getX(), p1.getY(), p2.getY());
    }

    public void init(Envelope env) {
        minX = env.minX;
        maxX = env.maxX;
        minY = env.minY;
        maxY = env.maxY;
    }

    /**
     * 0 and -1 make maxX < minX, the empty marker that isNull tests; getWidth and getHeight then
     * return 0, not -1.
     */
    public void setToNull() {
        minX = 0;
        maxX = -1;
        minY = 0;
        maxY = -1;
    }

    /**
     * Only x is tested; setToNull is what empties both axes at once.
     */
    private boolean isNull() {
        return maxX < minX;
    }

    public double getWidth() {
        if (isNull()) return 0;
        return maxX - minX;
    }

    public double getHeight() {
        if (isNull()) return 0;
        return maxY - minY;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    public void expandToInclude(Coordinate p) {
        expandToInclude(p.getX(), p.getY());
    }

    public void expandBy(double distance) {
        expandBy(distance, distance);
    }

    /**
     * Negative deltas shrink the box; e.g. a box 4 wide expanded by -3 would end with minX > maxX,
     * so it is reset to empty instead.
     */
    public void expandBy(double deltaX, double deltaY) {
        if (isNull()) return;

        minX -= deltaX;
        maxX += deltaX;
        minY -= deltaY;
        maxY += deltaY;

        // check for envelope disappearing
        if (minX > maxX || minY > maxY) setToNull();
    }

    /**
     * The first point added to an empty box makes it a zero-size box at that point, which is no
     * longer empty because maxX equals minX.
     */
    public void expandToInclude(double x, double y) {
        if (isNull()) {
            minX = x;
            maxX = x;
            minY = y;
            maxY = y;
        } else {
            if (x < minX) minX = x;
            if (x > maxX) maxX = x;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }
    }

    /**
     * An empty other changes nothing; an empty receiver copies other's bounds outright.
     */
    public void expandToInclude(Envelope other) {
        if (other.isNull()) {
            return;
        }
        if (isNull()) {
            minX = other.getMinX();
            maxX = other.getMaxX();
            minY = other.getMinY();
            maxY = other.getMaxY();
        } else {
            if (other.minX < minX) {
                minX = other.minX;
            }
            if (other.maxX > maxX) {
                maxX = other.maxX;
            }
            if (other.minY < minY) {
                minY = other.minY;
            }
            if (other.maxY > maxY) {
                maxY = other.maxY;
            }
        }
    }

    /**
     * Returns null for an empty box, so callers must check before using the result.
     */
    public Coordinate centre() {
        if (isNull()) return null;
        return new Coordinate((getMinX() + getMaxX()) / 2.0, (getMinY() + getMaxY()) / 2.0);
    }

    /**
     * The overlap keeps the larger minimums and the smaller maximums; e.g. x ranges 0..4 and 2..6
     * give 2..4. Boxes that only touch give a zero-width box, while disjoint or empty inputs give
     * an empty one.
     */
    public Envelope intersection(Envelope env) {
        Envelope newEnv;
        if (!isNull() && !env.isNull() && intersects(env)) {
            double intminX = minX > env.minX ? minX : env.minX;
            double intminY = minY > env.minY ? minY : env.minY;
            double intmaxX = maxX < env.maxX ? maxX : env.maxX;
            double intmaxY = maxY < env.maxY ? maxY : env.maxY;
            newEnv = new Envelope(intminX, intmaxX, intminY, intmaxY);
        } else {
            newEnv = new Envelope(); // create empty env
        }
        return newEnv;
    }

    /**
     *  
     * @param p
     * @return 是否包含在内。包括在边框上
     */
    public boolean contains(Coordinate p) {
        return contains(p.getX(), p.getY());
    }

    /**
     * Edges count as inside. An empty box contains nothing, because no x can satisfy minX <= x <=
     * maxX when maxX < minX.
     */
    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    /**
     * 两个Env是否有交叉
     * 
     * @param other
     * @return
     */
    public boolean intersects(Envelope other) {
        if (isNull() || other.isNull()) {
            return false;
        }
        // Touching edges count as intersecting; the test negates the four ways two boxes can lie
        // apart.
        return !(other.minX > maxX || other.maxX < minX || other.minY > maxY || other.maxY < minY);
    }

    /**
     * 该点是否包含在这个框内
     * 
     * @param p
     * @return
     */
    @Override
    public boolean intersects(Coordinate p) {
        return intersects(p.getX(), p.getY());
    }

    /**
     * 该点是否包含在这个框内
     * 
     * @param x,y
     * @return
     */
    public boolean intersects(double x, double y) {
        // Inclusive on the edges, like contains(x, y), and needs no empty check for the same
        // reason.
        return !(x > maxX || x < minX || y > maxY || y < minY);
    }

    public boolean contains(Envelope other) {
        // Both boxes must be non-empty; an equal box counts as contained.
        if (isNull() || other.isNull()) {
            return false;
        }

        return other.getMinX() >= minX && other.getMaxX() <= maxX && other.getMinY() >= minY
                       && other.getMaxY() <= maxY;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEquals = false;
        if (other instanceof Envelope) {
            Envelope otherEnvelope = (Envelope) other;
            // All empty boxes are equal, whatever values they store.
            if (isNull()) {
                isEquals = otherEnvelope.isNull();
            } else {
                isEquals = maxX == otherEnvelope.getMaxX() && maxY == otherEnvelope.getMaxY()
                                   && minX == otherEnvelope.getMinX() && minY == otherEnvelope.getMinY();
            }
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return "Env[" + minX + " : " + maxX + ", " + minY + " : " + maxY + "]";
    }

    @Override
    public void draw(MWMap mwmv, Canvas canvas) {
        if (mwmv.isInitDraw() && this.getVisible()) {
            if (this.getPaint() == null) {
                this.initPaint();
            }
            ScreenCoordUtil su = mwmv.getScreenCoordUtil();
            // The min corner supplies left and bottom and the max corner supplies right and top,
            // both converted with the true flag, so RectF receives left, top, right, bottom in
            // that order.
            cdtemp.setX(minX);
            cdtemp.setY(minY);
            cdtemp = su.getMapToScr(cdtemp, true);
            float l = (float) cdtemp.getX();
            float b = (float) cdtemp.getY();
            cdtemp.setX(maxX);
            cdtemp.setY(maxY);
            cdtemp = su.getMapToScr(cdtemp, true);
            float r = (float) cdtemp.getX();
            float t = (float) cdtemp.getY();
            canvas.drawRect(new RectF(l, t, r, b), this.getPaint());
        }
    }

    /**
     * 计算外接矩形出现时的最小缩放级别
     * @param context
     * @return 最小缩放级别
     */
    public int calMbrMinLevel(Context context)
    {
        // Levels 9 to 15, each value half the one before; LinkedHashMap keeps insertion order, so
        // the loop tries the lowest level first.
        Map<Integer, Double> puredigital = new LinkedHashMap<Integer,Double>();
        
        puredigital.put(9, 4.0);
        puredigital.put(10, 2.0);
        puredigital.put(11, 1.0);
        puredigital.put(12, 0.5);
        puredigital.put(13, 0.25);
        puredigital.put(14, 0.125);
        puredigital.put(15, 0.0625);
        // Only the box's x extent is used.
        double shorterSide = this.getMaxX() - this.getMinX();
        int maxLevel = -1;
        Iterator<Integer> it = puredigital.keySet().iterator();
        DisplayMetrics dm = context.getApplicationContext()
                .getResources().getDisplayMetrics();
        int pixWidth = dm.widthPixels;
        int pixLength = dm.heightPixels;
        while(it.hasNext())
        {
            int level = it.next();
            double digitalWidth = puredigital.get(level); 
            DwLogger.d("displayCal : "+shorterSide+"/"+digitalWidth+" = " 
                    + shorterSide/digitalWidth);
            // Skips a level while the x extent divided by that level's value, truncated to int, is
            // below the screen width in pixels; the first level that reaches it wins. E.g. an
            // extent of 1000 on a 1080-pixel screen gives 250, 500 and 1000 for levels 9 to 11 and
            // 2000 for level 12, so 12 is returned.
            if(pixWidth > (int)(shorterSide/digitalWidth))
            {
                continue;
            }
            maxLevel = level;
            break;
        }
        // When no level qualifies, for instance for a tiny box or an empty one whose extent is -1,
        // the fallback is 15.
        if(maxLevel == -1)maxLevel=15;
        return maxLevel;
    }
}
