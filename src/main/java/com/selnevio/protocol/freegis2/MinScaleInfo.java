/*
 * Holds a level id and an integer pixel-per-meter value; both are primitives, so an instance never
 * set reports zero for each.
 */
package com.selnevio.protocol.freegis2;

public class MinScaleInfo {
    protected int levelId;

    protected int pixelPerMeter;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int value) {
        this.levelId = value;
    }

    public int getPixelPerMeter() {
        return pixelPerMeter;
    }

    public void setPixelPerMeter(int value) {
        this.pixelPerMeter = value;
    }

}
