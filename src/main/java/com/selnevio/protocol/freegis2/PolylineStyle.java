/*
 * Pairs a style name with the LineStyle used to draw lines. The LineStyle is held by reference and
 * is null until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Named style for line features.
 */
public class PolylineStyle {

    protected String name;
    protected LineStyle lineStyle;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LineStyle value) {
        this.lineStyle = value;
    }

}
