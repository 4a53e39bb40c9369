/*
 * Pairs a level id with the resolution used at that level, in whole pixels per meter.
 */
package com.selnevio.protocol.freegis2;

public class MaxScaleInfo {

    // 要绘制的级别
    protected int levelId;

    // 地图缩放至该级别显示时的分辨率
    protected int pixelPerMeter;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int value) {
        this.levelId = value;
    }

    /**
     * An int, so a fractional resolution such as 2.5 cannot be stored.
     */
    public int getPixelPerMeter() {
        return pixelPerMeter;
    }

    public void setPixelPerMeter(int value) {
        this.pixelPerMeter = value;
    }

}
