/*
 * Wraps android.util.Log at five levels (d, i, v, e, w), each with one overload using the fixed
 * tag and one taking a caller tag. Every message gets a level marker prefix and is joined by
 * string concatenation, so a null message prints as "null". All output passes one static switch,
 * so setDebugMode(false) silences every call in the process.
 */
package com.dw.utils.mgr;

import android.util.Log;

public class DwLogger {

	private static final String DEFAULT_TAG = "DwLogger";
	/**
	 * Starts true, so every call logs until setDebugMode(false) is called.
	 */
	private static boolean isDebugMode = true;

	public static boolean isDebugMode() {
		return isDebugMode;
	}

	public static void setDebugMode(boolean isDebugMode) {
		DwLogger.isDebugMode = isDebugMode;
	}

	public static void d(Object message) {
		if (isDebugMode) {
			// The message string is built only inside the check, so a disabled logger never calls
			// message.toString().
			Log.d(DEFAULT_TAG, "[DwLogger_D] : " + message);
		}
	}

	public static void d(String tag, Object message) {
		if (isDebugMode) {
			Log.d(tag, "[DwLogger_D] : " + message);
		}
	}

	public static void i(Object message) {
		if (isDebugMode) {
			Log.i(DEFAULT_TAG, "[DwLogger_I] : " + message);
		}
	}

	public static void i(String tag, Object message) {
		if (isDebugMode) {
			Log.i(tag, "[DwLogger_I] : " + message);
		}
	}

	public static void v(Object message) {
		if (isDebugMode) {
			Log.v(DEFAULT_TAG, "[DwLogger_V] : " + message);
		}
	}

	public static void v(String tag, Object message) {
		if (isDebugMode) {
			Log.v(tag, "[DwLogger_V] : " + message);
		}
	}

	public static void e(Object message) {
		if (isDebugMode) {
			Log.e(DEFAULT_TAG, "[DwLogger_E] : " + message);
		}
	}

	public static void e(String tag, Object message) {
		if (isDebugMode) {
			Log.e(tag, "[DwLogger_E] : " + message);
		}
	}

	public static void w(Object message) {
		if (isDebugMode) {
			Log.w(DEFAULT_TAG, "[DwLogger_W] : " + message);
		}
	}

	public static void w(String tag, Object message) {
		if (isDebugMode) {
			Log.w(tag, "[DwLogger_W] : " + message);
		}
	}

}
