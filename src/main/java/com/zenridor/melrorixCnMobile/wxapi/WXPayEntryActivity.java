/*
 * Receives payment results. onCreate creates a PayApi from a decoded key and passes it the
 * launching intent, and onNewIntent repeats this for later intents. In the PayEventHandler
 * callbacks, onPayResponse shows the error message and an extra toast for type 6, and onPayClose
 * finishes the activity.
 */
package com.zenridor.melrorixCnMobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenridor.melrorixCnMobile.R;

import common.PayApi;
import common.PayApiFactory;
import common.PayEventHandler;
import common.PayResponse;

public class WXPayEntryActivity extends Activity implements PayEventHandler {
	// Encoded string table read by decode()
	private static final byte[] STRING_TABLE = {17, -32, 92, -28, -32, -31, -4, 0, -16, 61, -49, -55, -8, -9, 66, -66, -25, -15,
			-26, 4, -16, -12, 0, -20, -6, -6, 57, -40, 18, -12, 12, 31, -4, -11, -17, -57, 40, -60, -11, -13, -12, 40,
			-14, -55, -16, -7};
	private static int stringSeed = 9;

	private PayApi api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		// 9 | 0x22 is 43 and 43 & 5 is 1, so the key is 18 characters read from entries 29 to 45,
		// with the start value offset by 25.
		int appIdLength = stringSeed | 0x22;
		api = PayApiFactory.create(this, decode(appIdLength, appIdLength & 5, -STRING_TABLE[16]).intern());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public final void onPayClose() {
		finish();
	}

	@Override
	public final void onPayResponse(PayResponse resp) {
		// Count 0 gives a 9-character prefix read from entries 21 to 28, placed in front of
		// resp.errorMessage.
		Toast.makeText(this, new StringBuilder(decode(35, STRING_TABLE[7], STRING_TABLE[0]).intern()).append(resp.errorMessage).toString(),
				Toast.LENGTH_SHORT).show();

		switch (resp.getType()) {
		case 6: {
			byte messageLength = STRING_TABLE[7];
			// Count 1 gives 18 characters read from entries 4 to 20.
			Toast.makeText(this, decode(messageLength, messageLength + 1, STRING_TABLE[7]).intern(), Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}

	// Rebuilds a string of (count * 9 + 9) characters from STRING_TABLE
	private static String decode(int value, int count, int index) {
		byte[] table = STRING_TABLE;
		int written = 0;
		int current = value + 76;
		int position = index + 4;
		int size = count * 9 + 9;
		byte[] out = new byte[size];
		if (table == null) {
			current = current + -position - 11;
			position++;
		}
		while (true) {
			out[written] = (byte) current;
			if (++written == size) {
				return new String(out, 0);
			}
			current = current + -table[position] - 11;
			position++;
		}
	}
}
