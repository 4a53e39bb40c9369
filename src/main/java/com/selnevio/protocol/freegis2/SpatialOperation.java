/*
 * Enumerates four spatial operations, each mapped to a lower-case string through value() and back
 * through fromValue.
 */
package com.selnevio.protocol.freegis2;

public enum SpatialOperation {

    CONTAIN("contain"),
    INTERSECT("intersect"),
    NEARBY("nearby"),
    UNION("union");

    private final String value;

    SpatialOperation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup: "nearby" returns NEARBY, while "Nearby" throws an
     * IllegalArgumentException holding the input.
     */
    public static SpatialOperation fromValue(String v) {
        for (SpatialOperation c: SpatialOperation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
