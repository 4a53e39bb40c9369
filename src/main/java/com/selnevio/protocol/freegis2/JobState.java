/*
 * Maps each job state to its text form and back; the forms mix styles, including a space in "not
 * registered" and camel case in "hostFail".
 */
package com.selnevio.protocol.freegis2;

public enum JobState {

    COMPLETED("completed"),
    // 数据导入失败
    FAIL("fail"),
    HOST_FAIL("hostFail"),
    // 数据导入中断
    INTERRUPTED("interrupted"),
    NOT_REGISTERED("not registered"),
    REGISTERED("registered"),
    RUNNING("running");
    private final String value;

    JobState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact, so "notRegistered" or "HOSTFAIL" throws IllegalArgumentException.
     */
    public static JobState fromValue(String v) {
        for (JobState c : JobState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
