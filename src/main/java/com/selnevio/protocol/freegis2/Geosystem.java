/*
 * Maps each coordinate system constant to its text form and back; the text forms are not all
 * lowercase.
 */
package com.selnevio.protocol.freegis2;

public enum Geosystem {

    // 东北高斯投影系统
    ETM("etm"),
    // 经纬度
    LONGITUDE_LATITUDE("longitudeLatitude"),
    // 经纬度(小数)
    LONGITUDE_LATITUDE_3600("longitudeLatitude_3600"),
    // 蒙古高斯投影系统
    MTM("mtm"),
    // UTM投影系统
    UTM("utm"),
    // 通用高斯投影系统
    WTM("wtm");
    private final String value;

    Geosystem(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact, so "longitudelatitude" finds nothing while "longitudeLatitude_3600" gives
     * LONGITUDE_LATITUDE_3600; no match throws IllegalArgumentException.
     */
    public static Geosystem fromValue(String v) {
        for (Geosystem c : Geosystem.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
