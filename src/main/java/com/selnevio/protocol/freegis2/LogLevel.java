/*
 * Lists log levels whose text form is the constant name itself.
 */
package com.selnevio.protocol.freegis2;

public enum LogLevel {

    DEBUG,
    ERROR,
    FATAL,
    INFO,
    OFF,
    TRACE,
    WARN;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so only exact names such as "WARN" match; "warn" throws
     * IllegalArgumentException.
     */
    public static LogLevel fromValue(String v) {
        return valueOf(v);
    }

}
