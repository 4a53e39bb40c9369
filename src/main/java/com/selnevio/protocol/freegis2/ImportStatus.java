/*
 * Maps the two import outcomes to "ok" and "fail" and back.
 */
package com.selnevio.protocol.freegis2;

public enum ImportStatus {

    // 导入失败
    FAIL("fail"),
    // 导入成功
    OK("ok");
    private final String value;

    ImportStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the exact strings "ok" and "fail" match; "OK" throws IllegalArgumentException.
     */
    public static ImportStatus fromValue(String v) {
        for (ImportStatus c : ImportStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
