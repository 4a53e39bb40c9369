package com.selnevio.protocol.freegis2;

/**
 * Coordinate reference system of the request coordinates.
 */
public class Crs {

    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
