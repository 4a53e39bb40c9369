/*
 * Pairs an int id with a double pixel-per-meter value, which keeps fractions, unlike the int in
 * MinScaleInfo; both default to zero.
 */
package com.selnevio.protocol.freegis2;

public class ScaleInfo {
    protected int id;

    protected double pixelPerMeter;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public double getPixelPerMeter() {
        return pixelPerMeter;
    }

    public void setPixelPerMeter(double value) {
        this.pixelPerMeter = value;
    }

}
