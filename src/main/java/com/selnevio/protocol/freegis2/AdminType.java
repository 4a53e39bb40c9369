/*
 * Administrative area kinds, each mapped to a lower-camel string code; fromValue() reverses
 * value() by a linear scan of the constants.
 */
package com.selnevio.protocol.freegis2;

public enum AdminType {

    /**
     * 구
     * 
     */
    GU("gu"),

    /**
     * 행정동
     * 
     */
    HDONG("hdong"),

    /**
     * 지번 주소
     * 
     */
    JIBUN_ADDRESS("jibunAddress"),

    /**
     * 법정동
     * 
     */
    LDONG("ldong"),

    LHDONG("lhdong"),

    /**
     * 리
     * 
     */
    LI("li"),

    /**
     * 도로
     * 
     */
    ROAD("road"),

    /**
     * 도로 주소
     * 
     */
    ROAD_ADDRESS("roadAddress"),

    /**
     * 시도
     * 
     */
    SIDO("sido"),

    /**
     * 시군구
     * 
     */
    SIGUNGU("sigungu");
    private final String value;

    AdminType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static AdminType fromValue(String v) {
        for (AdminType c: AdminType.values()) {
            // The match is exact and case-sensitive, so "Sido" finds nothing while "sido" returns
            // SIDO.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no code matches; a null argument makes v.toString() throw
        // NullPointerException instead.
        throw new IllegalArgumentException(v.toString());
    }

}
