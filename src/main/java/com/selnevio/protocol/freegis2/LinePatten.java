/*
 * Maps the three line patterns, arrow, dash and normal, to their lowercase text form and back.
 */
package com.selnevio.protocol.freegis2;

public enum LinePatten {

    // 箭头
    ARROW("arrow"),
    // 虚线
    DASH("dash"),
    // 实线
    NORMAL("normal");
    private final String value;

    LinePatten(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only; anything else throws IllegalArgumentException.
     */
    public static LinePatten fromValue(String v) {
        for (LinePatten c : LinePatten.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
