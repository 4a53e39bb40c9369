package com.elravia.gps.v4sdfs;

import android.location.Location;

/**
 * Receives the fixes LocationGPSService gets.
 */
public interface GpsListener {
	void onLocationReceived(Location location);
}
