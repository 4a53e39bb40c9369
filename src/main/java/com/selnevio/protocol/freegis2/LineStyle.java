/*
 * Describes how a line is drawn: colour string, float width, pattern string and integer
 * transparency. Values are stored as given with no range check, so width and transparency default
 * to 0 and the strings to null until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Line of a feature: colour as "r/g/b", width, pattern ("dash") and transparency.
 */
public class LineStyle {

    protected String color;
    protected float width;
    protected String pattern;
    protected int transparency;

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String value) {
        this.pattern = value;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int value) {
        this.transparency = value;
    }

}
