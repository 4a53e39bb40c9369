/*
 * Describes a circular area by centre x, y and radius, stored as doubles without checks, so a zero
 * or negative radius is kept as given.
 */
package com.selnevio.protocol.freegis2;

/**
 * Circle search area: centre and radius in map units.
 */
public class Circle {

    protected double x;
    protected double y;
    protected double radius;

    public double getX() {
        return x;
    }

    public void setX(double value) {
        this.x = value;
    }

    public double getY() {
        return y;
    }

    public void setY(double value) {
        this.y = value;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double value) {
        this.radius = value;
    }

}
