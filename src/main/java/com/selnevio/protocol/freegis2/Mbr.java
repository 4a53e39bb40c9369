/*
 * Stores a rectangle as its minimum and maximum x and y, all doubles. Nothing here checks that a
 * minimum is at most its maximum, so a swapped or empty rectangle is kept exactly as set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Minimum bounding rectangle in map units.
 */
public class Mbr {

    protected double minx;
    protected double miny;
    protected double maxx;
    protected double maxy;

    public double getMinx() {
        return minx;
    }

    public void setMinx(double value) {
        this.minx = value;
    }

    public double getMiny() {
        return miny;
    }

    public void setMiny(double value) {
        this.miny = value;
    }

    public double getMaxx() {
        return maxx;
    }

    public void setMaxx(double value) {
        this.maxx = value;
    }

    public double getMaxy() {
        return maxy;
    }

    public void setMaxy(double value) {
        this.maxy = value;
    }

}
