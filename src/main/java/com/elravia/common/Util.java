/*
 * Computes the straight-line distance in metres between two latitude/longitude points by
 * delegating to the platform's Location class.
 */
package com.elravia.common;

import android.location.Location;

public class Util {
	
	public static double calcDistance(double startLat, double startLng, double endLat, double endLng) {
		Location startLocation = new Location("start");
		startLocation.setLatitude(startLat);
		startLocation.setLongitude(startLng);
		
		Location endLocation = new Location("end");
		endLocation.setLatitude(endLat);
		endLocation.setLongitude(endLng);
		
		// distanceTo returns a float in metres, widened here to double.
		double result = startLocation.distanceTo(endLocation);
		return result;

	}
}
