package m.client.push.library.common;

/** Timing of the UPNS connection and of the registration retries. */
public final class PushConstants {

    private PushConstants() {
    }

    /** Reconnect waits (ms), growing step by step after each failed connection. */
    public static final long RETRY_INTERVAL_CNT1 = 10 * 1000L;
    public static final long RETRY_INTERVAL_CNT2 = 30 * 1000L;
    public static final long RETRY_INTERVAL_CNT3 = 60 * 1000L;

    /** Upper bounds (ms) of the random wait before asking the receiver server for another UPNS server. */
    public static final int REALLOCATE_INTERVAL_CNT1 = 10 * 1000;
    public static final int REALLOCATE_INTERVAL_CNT2 = 30 * 1000;
    public static final int REALLOCATE_INTERVAL_CNT3 = 60 * 1000;

    /** Attempts of a service-and-user registration: "auto" (until it succeeds) or a number. */
    public static final String MAX_ATTEMPTS = "3";

    /** UPNS keep-alive (ms), taken from the restart interval of the settings. */
    public static int KEEP_ALIVE_INTERVAL = 60 * 1000;
}
