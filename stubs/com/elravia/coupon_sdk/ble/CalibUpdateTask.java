// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.os.AsyncTask;

import com.elravia.common.coupon_config;

/** Fetches the RSSI calibration of this phone model (coupon_config.calibServerAddr + model). */
public class CalibUpdateTask extends AsyncTask<String, Void, String> {
	static volatile String calibration;

	@Override
	protected String doInBackground(String... model) {
		if (coupon_config.calibServerAddr == null || coupon_config.calibServerAddr.length() == 0) {
			return null;
		}
		try {
			return Http.request(coupon_config.calibServerAddr + model[0], null);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			calibration = result;
		}
	}
}
