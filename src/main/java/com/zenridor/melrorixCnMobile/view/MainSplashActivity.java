/*
 * Sets up the app-wide push popup when the splash screen opens, then hands off to a background
 * start-up task. onCreate builds a PopupConfig and stores it in PushClient, writes fixed
 * preference flags, and fills the config's options map with layout ids, button types, tag names
 * and listeners. It applies the options and starts a SplashStartRunnable thread. The static
 * accessors give the listener and runnable classes, each built with this activity, access to its
 * private fields. getDeviceIdentifier and decode both build their service names and literals from
 * the shared STRING_TABLE.
 */
package com.zenridor.melrorixCnMobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.zenridor.melrorixCnMobile.R;

import java.io.Serializable;

import common.ContextHelper;
import common.PopupConfig;
import common.PopupOptions;
import common.PreferenceUtil;
import common.PushClient;
import common.SplashLinkTouchListener;
import common.SplashPrimaryClickListener;
import common.SplashSecondaryClickListener;
import common.SplashStartRunnable;

public class MainSplashActivity extends Activity implements Serializable {

	// Encoded string table read by decode()
	private static final byte[] STRING_TABLE = {117, 119, -44, 36, 4, 19, 11, 3, 31, 11, 12, 7, 11, -48, 48, 0, 18, 10, -3, 31, 8,
			30, 9, 18, -8, 31, 3, 6, 17, 3, 29, 11, 13, 17, 7, 31, 11, 12, 7, 11, -49, 41, 17, 3, 8, 29, -26, 33, 36, 2,
			18, 11, 9, 18, -8, 33, -3, 31, 8, -9, 29, 11, 13, 17, 7, -2, 9, 15};
	/**
	 * Only read as stringSeed >>> 2, which gives 51, used as an index argument to decode.
	 */
	private static int stringSeed = 204;
	/**
	 * The no-argument Handler binds to the looper of the thread that first initialises this class,
	 * and every instance shares it through getMainHandler.
	 */
	private static final Handler mainHandler = new Handler();

	/**
	 * Transient fields are skipped by Java serialization, so a deserialized instance has them null
	 * until onCreate runs again.
	 */
	private transient Context context = null;
	private transient PushClient settings = null;
	private PopupConfig config = null;
	private Dialog dialog = null;
	private transient ContextHelper helper = null;
	// Listener shared by the first text button and the rich button
	private final PopupOptions.OnButtonClickListener textClickListener = new SplashPrimaryClickListener(this);
	// Listener of the second text button
	private final PopupOptions.OnButtonClickListener richClickListener = new SplashSecondaryClickListener(this);
	private final PopupOptions.OnLinkTouchListener touchListener = new SplashLinkTouchListener(this);

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Context getContext(MainSplashActivity activity) {
		return activity.context;
	}

	public static PopupConfig getConfig(MainSplashActivity activity) {
		return activity.config;
	}

	public static Dialog getDialog(MainSplashActivity activity) {
		return activity.dialog;
	}

	/**
	 * Only drops the reference; it does not dismiss the dialog.
	 */
	public static void clearDialog(MainSplashActivity activity) {
		activity.dialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		this.context = MainSplashActivity.this;

		helper = null;
		helper = new ContextHelper(this.context);

		settings = PushClient.getInstance(this.context);

		String appName = this.context.getString(R.string.app_name);
		PushClient.popupConfig = PopupConfig.create(settings.context, settings.context.getPackageName(), false, appName);
		// These flags are rewritten on every onCreate, replacing any value stored earlier.
		PreferenceUtil.put(settings.context, "alert_flag", "N");
		PreferenceUtil.put(settings.context, "ring_flag", "Y");
		PreferenceUtil.put(settings.context, "vibe_flag", "Y");
		PreferenceUtil.put(settings.context, "ispopup_activity", "Y");
		PreferenceUtil.put(settings.context, "notiorpopup_setting", "N");

		config = PushClient.getPopupConfig();

		config.options.values.put("xml_and_default_flag", true);

		// STRING_TABLE[32] is 13 and serves as both length and index: decode returns 14
		// characters, reading table entries 52 to 64.
		byte textLayoutLength = STRING_TABLE[32];
		String textLayoutName = decode(textLayoutLength, textLayoutLength, 66);
		PopupOptions textOptions = config.options;
		// getIdentifier returns 0 when no layout has that name, and that 0 is then stored as the
		// resource id.
		int textLayoutId = textOptions.context.getResources().getIdentifier(textLayoutName, "layout", textOptions.packageName);
		textOptions.values.put("layout_text_res_id", textLayoutId);

		// Both entries come from the same call, and decode interns its result, so they are one
		// string instance.
		String[] textButtonTypes = {decode(STRING_TABLE[6], 24, STRING_TABLE[21]), decode(STRING_TABLE[6], 24, STRING_TABLE[21])};
		config.options.values.put("xml_text_button_type", textButtonTypes);

		// The two tag names share length 7 and start value, differing only in index: 30 reads from
		// entry 35, and 57 reads from entry 8.
		String[] textButtonTagNames = {decode(STRING_TABLE[27], STRING_TABLE[21], 52), decode(STRING_TABLE[27], 57, 52)};
		config.options.values.put("xml_text_button_tag_name", textButtonTagNames);

		// Same length and start value as the text layout name, but index 43 reads entries 22 to 34
		// instead.
		String richLayoutName = decode(STRING_TABLE[32], 43, 66);
		PopupOptions richOptions = config.options;
		int richLayoutId = richOptions.context.getResources().getIdentifier(richLayoutName, "layout", richOptions.packageName);
		richOptions.values.put("layout_rich_res_id", richLayoutId);

		String[] richButtonTypes = {decode(STRING_TABLE[20], stringSeed >>> 2, 27)};
		config.options.values.put("xml_rich_button_type", richButtonTypes);

		String[] richButtonTagNames = {decode(STRING_TABLE[27], STRING_TABLE[21], 52)};
		config.options.values.put("xml_rich_button_tag_name", richButtonTagNames);

		PopupOptions.OnButtonClickListener[] textListeners = {textClickListener, richClickListener};
		config.options.values.put("bottom_btn_text_clickListener", textListeners);

		// The same textClickListener instance appears in both listener arrays.
		PopupOptions.OnButtonClickListener[] richListeners = {textClickListener};
		config.options.values.put("bottom_btn_rich_clickListener", richListeners);

		config.options.values.put("web_link_rich_touchListener", touchListener);

		// Runs only after every option value has been put into the map.
		config.options.apply();

		// onCreate returns without waiting for the runnable.
		new Thread(new SplashStartRunnable(this)).start();
	} // end onCreate

	/**
	 * Returns the line 1 phone number, or, when it is empty, the device model
	 * joined with the last characters of the Wi-Fi MAC address.
	 */
	public static String getDeviceIdentifier(MainSplashActivity activity) {
		// STRING_TABLE[4] is 4 and 4 | 0x39 is 61, so the service name is 5 characters read from
		// entry 4 onward, starting from value 66.
		byte phoneLength = STRING_TABLE[4];
		int phoneIndex = phoneLength | 0x39;
		String line1Number = ((TelephonyManager) activity.getSystemService(decode(phoneLength, phoneIndex, phoneIndex + 5))).getLine1Number();
		// A null number is turned into "" so that the isEmpty check falls through to the
		// model-and-MAC branch.
		if (line1Number == null) {
			line1Number = "";
		}
		if (line1Number.isEmpty()) {
			byte wifiLength = STRING_TABLE[7];
			byte wifiIndex = STRING_TABLE[15];
			// Length 3 and index 0 give a 4-character name read from entries 65 to 67, the end of
			// the table, starting from value 73.
			String macAddress = ((WifiManager) activity.getSystemService(decode(wifiLength, wifiIndex, wifiIndex | 0x49))).getConnectionInfo()
					.getMacAddress();
			if (macAddress == null) {
				macAddress = "";
			}
			// A MAC shorter than 5 characters, including "", is kept whole; a 17-character
			// "aa:bb:cc:dd:ee:ff" keeps "ee:ff".
			String macSuffix = macAddress.length() >= 5
					? macAddress.substring(macAddress.length() - 5, macAddress.length())
					: macAddress;
			String model = Build.MODEL;
			String release = Build.VERSION.RELEASE;
			StringBuilder builder = new StringBuilder(String.valueOf(model));
			byte separatorLength = STRING_TABLE[15];
			// Length 0 yields a single character built only from the start value, with no table
			// read, placed between the model and the MAC suffix.
			line1Number = builder.append(decode(separatorLength, separatorLength | 0x33, STRING_TABLE[15])).append(macSuffix).toString();
		}
		return line1Number;
	}

	// Rebuilds an interned string of (length + 1) characters from STRING_TABLE
	private static String decode(int length, int index, int value) {
		// Each output byte after the first is the previous one plus table[position] - 12, so a
		// call reads length entries starting at 65 - index, and that range must stay inside the
		// 68-entry table.
		int size = length + 1;
		int position = 65 - index;
		int current = value + 46;
		byte[] table = STRING_TABLE;
		int count = 0;
		byte[] out = new byte[size];
		if (table == null) {
			current = size + current - 12;
			position++;
		}
		while (true) {
			out[count] = (byte) current;
			if (++count == size) {
				// The one-byte-per-char String constructor maps each byte to a char with a zero
				// high byte; interning makes equal results the same instance.
				return new String(out, 0).intern();
			}
			current = current + table[position] - 12;
			position++;
		}
	}
}
