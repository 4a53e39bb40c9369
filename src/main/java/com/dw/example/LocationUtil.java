package com.dw.example;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * GPS/network location for the samples: start() asks the LocationManager for updates and hands
 * them to the context given to getInstance when it is a LocationListener (the sample activity);
 * stop() ends them. One instance per process, bound to the latest context.
 */
public class LocationUtil {

	private static LocationUtil instance;

	private Context context;
	private boolean started = false;

	private LocationUtil(Context context) {
		this.context = context;
	}

	public static synchronized LocationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocationUtil(context);
		} else if (instance.context != context) {
			instance.stop();
			instance.context = context;
		}
		return instance;
	}

	@SuppressLint("MissingPermission")
	public void start() {
		if (started || !(context instanceof LocationListener)) {
			return;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		LocationListener listener = (LocationListener) context;
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (lm.isProviderEnabled(provider)) {
					lm.requestLocationUpdates(provider, 1000, 1, listener);
				}
			}
			started = true;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (started && context instanceof LocationListener) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates((LocationListener) context);
		}
		started = false;
	}
}
