/*
 * Pairs a coordinate string with an optional floor; floor is a boxed Integer, so null means no
 * floor was given.
 */
package com.selnevio.protocol.freegis2;

public class Point {

    protected String coordinate;
    protected Integer floor;

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String value) {
        this.coordinate = value;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer value) {
        this.floor = value;
    }

}
