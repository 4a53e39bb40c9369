/*
 * Address type codes; each string value is the constant's name.
 */
package com.selnevio.protocol.freegis2;

/**
 * 주소 유형
 * 
 */
public enum AddressType {

    H,

    HL,

    HLS,

    HS,

    L,

    LS,

    P,

    S;

    public String value() {
        return name();
    }

    public static AddressType fromValue(String v) {
        // Unmatched codes throw IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
