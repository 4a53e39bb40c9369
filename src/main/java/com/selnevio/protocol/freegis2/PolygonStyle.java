/*
 * Combines a style name with a FillStyle for the inside and a LineStyle for the outline. Both
 * style objects are held by reference, and either may be null when unset.
 */
package com.selnevio.protocol.freegis2;

/**
 * Named style for polygon features: fill and outline.
 */
public class PolygonStyle {

    protected String name;
    protected FillStyle fillStyle;
    protected LineStyle lineStyle;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(FillStyle value) {
        this.fillStyle = value;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LineStyle value) {
        this.lineStyle = value;
    }

}
