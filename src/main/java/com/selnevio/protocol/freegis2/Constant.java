/*
 * Pairs a name with a double value. setName's parameter is called value but writes name, while
 * setValue writes the number.
 */
package com.selnevio.protocol.freegis2;

/**
 * A named route weight constant.
 */
public class Constant {

    protected String name;
    protected double value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
