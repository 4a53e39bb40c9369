/*
 * Maps the three geometry kinds, point, polygon and polyline, to their lowercase text form and
 * back.
 */
package com.selnevio.protocol.freegis2;

public enum GeometryType {

    // 点
    POINT("point"),
    // 多边形
    POLYGON("polygon"),
    // 线
    POLYLINE("polyline");
    private final String value;

    GeometryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan; any other string throws IllegalArgumentException naming it.
     */
    public static GeometryType fromValue(String v) {
        for (GeometryType c : GeometryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
