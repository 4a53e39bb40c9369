/*
 * Maps each reference ellipsoid constant to its lowercase text form and back.
 */
package com.selnevio.protocol.freegis2;

public enum Geoellips {

    // 贝塞尔椭球
    BESSEL_1984("bessel1984"),
    // GRS80椭球
    GRS_80("grs80"),
    // WGS84椭球
    WGS_84("wgs84");
    private final String value;

    Geoellips(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "WGS84" throws IllegalArgumentException; null fails every
     * equals and then throws NullPointerException at v.toString().
     */
    public static Geoellips fromValue(String v) {
        for (Geoellips c : Geoellips.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
