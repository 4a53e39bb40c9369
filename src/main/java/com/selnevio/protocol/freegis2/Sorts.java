/*
 * Holds one point string, which is null until setPoint is called.
 */
package com.selnevio.protocol.freegis2;

public class Sorts {

    protected String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String value) {
        this.point = value;
    }

}
