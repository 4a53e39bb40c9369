/*
 * Holds app-wide constants: a debug switch, two URLs and a cookie name decoded when the class
 * loads, and a request code.
 */
package app.util;

public final class AppConstants2 {

    public static final boolean DEBUG = false;
    public static final String API_URL = NotificationHelper.decode("");
    public static final String SHOP_URL = NotificationHelper.decode("");
    public static final String COOKIE_NAME = KeyValue.decodeXor("");

    public static final int REQUEST_CODE = 30032;
}
