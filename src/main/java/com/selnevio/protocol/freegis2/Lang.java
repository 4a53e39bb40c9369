/*
 * Maps each supported language constant to its lowercase text form and back.
 */
package com.selnevio.protocol.freegis2;

public enum Lang {

    // 繁体中文
    CHINAB("chinab"),
    // 简体中文
    CHINAG("chinag"),
    // 英文
    ENG("eng"),
    // 日文
    JAN("jan"),
    // 韩文
    KOR("kor");
    private final String value;

    Lang(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Unknown or differently cased codes throw IllegalArgumentException; null throws
     * NullPointerException at v.toString().
     */
    public static Lang fromValue(String v) {
        for (Lang c : Lang.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
