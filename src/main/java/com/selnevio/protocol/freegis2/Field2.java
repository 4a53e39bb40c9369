/*
 * Holds a name and a string value as a pair, both null until set and stored without any check.
 */
package com.selnevio.protocol.freegis2;

/**
 * One condition field: name and value.
 */
public class Field2 {

    protected String name;
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
