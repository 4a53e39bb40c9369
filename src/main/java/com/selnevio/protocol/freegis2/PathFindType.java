/*
 * Enumerates path-finding modes, each tied to a lower-case string; value() returns that string and
 * fromValue maps it back to the constant.
 */
package com.selnevio.protocol.freegis2;

public enum PathFindType {

    CUSTOM("custom"),
    DISTANCE("distance"),
    FREE("free"),
    HIGHWAY("highway"),
    OPTIMUM("optimum"),
    TWOWHEELS("twowheels");

    private final String value;

    PathFindType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the six constants with an exact, case-sensitive match: "highway" gives HIGHWAY, while
     * "Highway" ends in an IllegalArgumentException holding the input.
     */
    public static PathFindType fromValue(String v) {
        for (PathFindType c: PathFindType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
