/*
 * Defines the fixed intent action names and extra keys that the beacon and coupon code exchanges,
 * plus process-wide settings and a clock helper. Every string is the prefix "pnt_ble_sdk_config."
 * followed by the constant's own identifier, so a sender and a receiver match only when both use
 * the same constant. The settings are plain public statics with no checks or locking, so any code
 * in the process may read or overwrite them at any time.
 */
package com.elravia.common;

/**
 * Settings and broadcast names of the PnT beacon/coupon SDK. BleAdService reads the scan and coupon
 * extras under the "pnt_ble_sdk_config." names PnTBleService writes. The server addresses and the
 * front/secure/proximity state are set by the host at run time.
 */
public class coupon_config {

	/**
	 * Action names group: each value is used as the exact action string, so changing a value means
	 * every sender and receiver has to be changed with it.
	 */
	public static final String ACTION_BEACON_UPDATE = "pnt_ble_sdk_config.ACTION_BEACON_UPDATE";
	public static final String ACTION_CONTENT = "pnt_ble_sdk_config.ACTION_CONTENT";
	public static final String ACTION_CONTENT_LOAD_COMPLETED = "pnt_ble_sdk_config.ACTION_CONTENT_LOAD_COMPLETED";
	public static final String ACTION_IBCON_DATA = "pnt_ble_sdk_config.ACTION_IBCON_DATA";
	public static final String ACTION_IBCON_DATA_FOR_SCANLIST = "pnt_ble_sdk_config.ACTION_IBCON_DATA_FOR_SCANLIST";
	public static final String ACTION_IBCON_NOSCAN = "pnt_ble_sdk_config.ACTION_IBCON_NOSCAN";
	public static final String ACTION_IBCON_SCAN = "pnt_ble_sdk_config.ACTION_IBCON_SCAN";
	public static final String SETUP_DONE_COUPON = "pnt_ble_sdk_config.SETUP_DONE_COUPON";

	/**
	 * The coupon extras are separate keys from the similarly named plain extras further down:
	 * COUPON_EXTRA_MAJOR and EXTRA_MAJOR differ as strings, so a value put under one is not found
	 * under the other.
	 */
	public static final String COUPON_EXTRA_BEACONID = "pnt_ble_sdk_config.COUPON_EXTRA_BEACONID";
	public static final String COUPON_EXTRA_ITEMTYPE = "pnt_ble_sdk_config.COUPON_EXTRA_ITEMTYPE";
	public static final String COUPON_EXTRA_MAJOR = "pnt_ble_sdk_config.COUPON_EXTRA_MAJOR";
	public static final String COUPON_EXTRA_MINOR = "pnt_ble_sdk_config.COUPON_EXTRA_MINOR";
	public static final String COUPON_EXTRA_UUID = "pnt_ble_sdk_config.COUPON_EXTRA_UUID";
	public static final String EXTRA_ADDR = "pnt_ble_sdk_config.EXTRA_ADDR";
	public static final String EXTRA_APPROACH_STRENGTH = "pnt_ble_sdk_config.EXTRA_APPROACH_STRENGTH";
	public static final String EXTRA_APPROACH_TYPE = "pnt_ble_sdk_config.EXTRA_APPROACH_TYPE";
	public static final String EXTRA_APP_NAME = "pnt_ble_sdk_config.EXTRA_APP_NAME";
	public static final String EXTRA_AVR_RSSI = "pnt_ble_sdk_config.EXTRA_AVR_RSSI";
	public static final String EXTRA_BATTLEVEL = "pnt_ble_sdk_config.EXTRA_BATTLEVEL";
	public static final String EXTRA_CALIBRATION = "pnt_ble_sdk_config.EXTRA_CALIBRATION";
	/**
	 * The content keys come in numbered sets (five image URLs, three sound URLs, three texts,
	 * three URLs); each slot is its own key, so a further slot needs a new constant and matching
	 * code on both sides.
	 */
	public static final String EXTRA_CONTENT_CONDESC = "pnt_ble_sdk_config.EXTRA_CONTENT_CONDESC";
	public static final String EXTRA_CONTENT_CONNAME = "pnt_ble_sdk_config.EXTRA_CONTENT_CONNAME";
	public static final String EXTRA_CONTENT_CONNUM = "pnt_ble_sdk_config.EXTRA_CONTENT_CONNUM";
	public static final String EXTRA_CONTENT_CONTYPE = "pnt_ble_sdk_config.EXTRA_CONTENT_CONTYPE";
	public static final String EXTRA_CONTENT_EDATE = "pnt_ble_sdk_config.EXTRA_CONTENT_EDATE";
	public static final String EXTRA_CONTENT_EVTNUM = "pnt_ble_sdk_config.EXTRA_CONTENT_EVTNUM";
	public static final String EXTRA_CONTENT_IMGURL1 = "pnt_ble_sdk_config.EXTRA_CONTENT_IMGURL1";
	public static final String EXTRA_CONTENT_IMGURL2 = "pnt_ble_sdk_config.EXTRA_CONTENT_IMGURL2";
	public static final String EXTRA_CONTENT_IMGURL3 = "pnt_ble_sdk_config.EXTRA_CONTENT_IMGURL3";
	public static final String EXTRA_CONTENT_IMGURL4 = "pnt_ble_sdk_config.EXTRA_CONTENT_IMGURL4";
	public static final String EXTRA_CONTENT_IMGURL5 = "pnt_ble_sdk_config.EXTRA_CONTENT_IMGURL5";
	public static final String EXTRA_CONTENT_SDATE = "pnt_ble_sdk_config.EXTRA_CONTENT_SDATE";
	public static final String EXTRA_CONTENT_SNDURL1 = "pnt_ble_sdk_config.EXTRA_CONTENT_SNDURL1";
	public static final String EXTRA_CONTENT_SNDURL2 = "pnt_ble_sdk_config.EXTRA_CONTENT_SNDURL2";
	public static final String EXTRA_CONTENT_SNDURL3 = "pnt_ble_sdk_config.EXTRA_CONTENT_SNDURL3";
	public static final String EXTRA_CONTENT_TEXT1 = "pnt_ble_sdk_config.EXTRA_CONTENT_TEXT1";
	public static final String EXTRA_CONTENT_TEXT2 = "pnt_ble_sdk_config.EXTRA_CONTENT_TEXT2";
	public static final String EXTRA_CONTENT_TEXT3 = "pnt_ble_sdk_config.EXTRA_CONTENT_TEXT3";
	public static final String EXTRA_CONTENT_URL1 = "pnt_ble_sdk_config.EXTRA_CONTENT_URL1";
	public static final String EXTRA_CONTENT_URL2 = "pnt_ble_sdk_config.EXTRA_CONTENT_URL2";
	public static final String EXTRA_CONTENT_URL3 = "pnt_ble_sdk_config.EXTRA_CONTENT_URL3";
	/**
	 * Distance, RSSI, tx power and the other signal readings share the same prefix rule as the
	 * rest, so the key names reveal nothing about the value's type, which sender and receiver must
	 * agree on.
	 */
	public static final String EXTRA_DISTANCE = "pnt_ble_sdk_config.EXTRA_DISTANCE";
	public static final String EXTRA_MAJOR = "pnt_ble_sdk_config.EXTRA_MAJOR";
	public static final String EXTRA_MINOR = "pnt_ble_sdk_config.EXTRA_MINOR";
	public static final String EXTRA_NAME = "pnt_ble_sdk_config.EXTRA_NAME";
	public static final String EXTRA_RSSI = "pnt_ble_sdk_config.EXTRA_RSSI";
	public static final String EXTRA_SENSORVALUE = "pnt_ble_sdk_config.EXTRA_SENSORVALUE";
	public static final String EXTRA_STORENAME = "pnt_ble_sdk_config.EXTRA_STORENAME";
	public static final String EXTRA_TXPOWER = "pnt_ble_sdk_config.EXTRA_TXPOWER";
	public static final String EXTRA_TYPE = "pnt_ble_sdk_config.EXTRA_TYPE";
	public static final String EXTRA_UUID = "pnt_ble_sdk_config.EXTRA_UUID";

	/**
	 * Server addresses start empty and are non-final, so whatever reads them gets the value last
	 * assigned, not one fixed at build time.
	 */
	public static String serverDomain = "";
	public static String beaconServerAddr = "";
	public static String contentServerAddr = "";
	public static String checkServerUrl = "";
	public static String calibServerAddr = "";

	/**
	 * State flags all start false and stay false until some code assigns them; nothing here resets
	 * them.
	 */
	public static boolean isFront = false;
	public static boolean isMainFront = false;
	public static boolean isSecureMode = false;
	public static boolean isOn = false;
	/** Signal strength (RSSI) a coupon beacon must reach before its scenario runs. */
	public static int proximity = -70;

	/**
	 * Wall-clock milliseconds since the Unix epoch; the value follows the device clock, so it can
	 * jump backwards or forwards if the clock is changed, which matters when two readings are
	 * subtracted to measure an interval.
	 */
	public static long now() {
		return System.currentTimeMillis();
	}
}
