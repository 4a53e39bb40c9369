/*
 * Pairs a style name with a symbol string. Both are kept as given and are null until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Named style for point features.
 */
public class PointStyle {

    protected String name;
    protected String symbol;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String value) {
        this.symbol = value;
    }

}
