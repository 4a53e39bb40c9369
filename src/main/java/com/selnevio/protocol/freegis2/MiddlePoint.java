package com.selnevio.protocol.freegis2;

/**
 * A via point of a car route request.
 */
public class MiddlePoint {

    protected String coordinate;

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String value) {
        this.coordinate = value;
    }

}
