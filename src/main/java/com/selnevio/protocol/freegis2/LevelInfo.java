/*
 * Pairs a level id with the scale it stands for; both are primitives, so unset values read as 0
 * and 0.0.
 */
package com.selnevio.protocol.freegis2;

public class LevelInfo {

    // 要绘制的级别
    protected int levelId;
    // 该级别下所表示的比例尺
    protected double scale;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int value) {
        this.levelId = value;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        this.scale = value;
    }

}
