/*
 * Supplies device locations to a static GpsListener, driven through the IPnTLocationGPSService
 * binder. In normal mode it polls: a Handler runnable registers GPS and network updates, the first
 * fix is forwarded only if isBetterLocation prefers it, and updates are then removed until the
 * next poll. In high-accuracy mode updates stay registered and every fix is forwarded.
 * requestCurrentLocation sets requestingLocation so the next fix is forwarded unfiltered and
 * polling then restarts, or answers at once with a last known or placeholder location.
 */
package com.elravia.gps.v4sdfs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.elravia.common.IPnTLocationGPSService;
import com.elravia.common.debug;
import com.elravia.common.presence_config;

public class LocationGPSService extends Service implements LocationListener {
	
	private LocationManager locationManager = null;
	private Location lastLocation = null;
	/**
	 * Static, so it is shared by every instance; it must be set through setCallback before any fix
	 * or current-location request reaches the service.
	 */
	private static GpsListener callback = null;
	/**
	 * Created by scheduleLocationUpdates only in polling mode, and removed again by
	 * stopLocationUpdates and onDestroy.
	 */
	private Runnable locationRunnable = null;
	private Handler handler = null;
	
	private boolean highAccuracy = false;
	/**
	 * True from requestCurrentLocation until a fix is handed over, and while true the next fix
	 * bypasses the quality filter.
	 */
	private boolean requestingLocation = false;
	
	public static void setCallback(GpsListener cb) {
		callback = cb;
	}
	
	private void setHighGPSAccuracy2(boolean high) {
		// Acts only on a real change, restarting updates so scheduleLocationUpdates chooses
		// polling or continuous mode from the new flag.
		if (this.highAccuracy != high) {
			this.highAccuracy = high;
			Log.i("GPS", "setHighGPSAccuracy : " + this.highAccuracy);
			
			if (this.highAccuracy) {
				stopLocationUpdates();
				scheduleLocationUpdates();
			} else {
				stopLocationUpdates();
				scheduleLocationUpdates();
			}
		}
	}

	/**
	 * A fix more than two minutes newer always wins and one more than two minutes older always
	 * loses; in between, accuracy in meters (smaller is better) decides. Example: a fix 30 s newer
	 * with accuracy 50 against 20 gives accuracyDiff 30, so only the last clause can accept it,
	 * and it does only if both come from the same provider.
	 */
	private boolean isBetterLocation(Location location, Location compareWith) {
		if (compareWith == null) {
			return true;
		}

		int twoMinutes = 1000 * 60 * 2;

		long timeDifference = location.getTime() - compareWith.getTime();
		boolean locationIsSignificantlyNewer = timeDifference > twoMinutes;
		boolean locationIsSignificantlyOlder = timeDifference < -twoMinutes;
		boolean locationIsNewer = timeDifference > 0;

		if (locationIsSignificantlyNewer) {
			return true;
		} else if (locationIsSignificantlyOlder) {
			return false;
		}

		// The cast truncates toward zero, so a difference under one meter, such as 0.7, counts as
		// unchanged and a newer fix is then accepted.
		int accuracyDiff = (int)(location.getAccuracy() - compareWith.getAccuracy());
		boolean accuracyDecreased = accuracyDiff > 0;
		boolean accuracyIncreased = accuracyDiff < 0;
		boolean isSignificantlyLessAccurate = accuracyDiff > 200;
		
		boolean isSameProvider = isSameProvider(location.getProvider(), compareWith.getProvider());
		
		if (accuracyIncreased ||
			(locationIsNewer && !accuracyDecreased) ||
			(locationIsNewer && !isSignificantlyLessAccurate && isSameProvider))
		{
			return true;
		}

		return false;
	}

	/**
	 * Null-aware comparison in which two null providers count as the same.
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
	
	/**
	 * Registers for each enabled provider with at least 3000 ms between updates and no minimum
	 * distance; with neither provider enabled, no fix arrives.
	 */
	private void requestLocationUpdates() {
		if (debug.DEBUG_GPS) Log.i("GPS", "startGPSService");
		
		if (locationManager == null) locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, this);
		}
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, this);
		}
	}
	
	/**
	 * Does nothing until locationManager exists. Any exception is caught and printed, so this can
	 * be called in any mode.
	 */
	private void stopLocationUpdates() {
		
		if (debug.DEBUG_GPS) Log.i("GPS", "stopGPSService");
		try {
			if (locationManager != null) {
				if (debug.DEBUG_GPS) Log.i("GPS", "removeUpdates");
				locationManager.removeUpdates(this);
				handler.removeCallbacks(locationRunnable);
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	private void scheduleLocationUpdates() {
		if (debug.DEBUG_GPS) Log.i("GPS", "startGPSLocationUpdate");
		
		// Polling applies only when neither high accuracy nor a pending request is active. The
		// first poll runs after 1 s, then the runnable reposts itself every 180000 ms, and new
		// Handler() binds to the calling thread's Looper.
		if (!highAccuracy && !requestingLocation) {
			locationRunnable = new Runnable() {
				@Override
				public void run() {
					
					if (debug.DEBUG_GPS) Log.i("GPS", "runnable.run()");
					requestLocationUpdates();
					handler.postDelayed(locationRunnable, 60 * 1000 * 3);
				}
			};
			handler = new Handler();
			handler.postDelayed(locationRunnable, 1000);
		}
		else {
			// Continuous registration, which stays until removed by onLocationChanged or
			// stopLocationUpdates.
			requestLocationUpdates();
		}
	}
	
	// 이하 메소드는 모두 바인딩 서비스의 메소드로의 접근을 제공하는 getter

	private boolean isHighAccuracy() {
		return highAccuracy;
	}

	private void requestCurrentLocation() {
		requestingLocation = true;
		
		if (debug.DEBUG_GPS) Log.i("GPS", "requestGetCurrentLocation() mIsHighAccuracy : " + highAccuracy);

		// With both providers enabled, the restart registers updates at once (requestingLocation
		// skips the poll) and onLocationChanged delivers the next fix. Otherwise the answer is
		// synchronous and the flag is cleared here.
		if (!highAccuracy && isGPSAvailable()) {
			stopLocationUpdates();
			scheduleLocationUpdates();
		} else {
			Location dummyLocation;
			Location location = findLastLocation();
			if (location != null) {
				callback.onLocationReceived(location);
			} else {
				// The placeholder sits at latitude and longitude -1 with the GPS_HIGH_ACCURACY_MIN
				// accuracy, marking that no real fix was known.
				dummyLocation = new Location("dummyprovider");
				dummyLocation.setLongitude(-1);
				dummyLocation.setLatitude(-1);
				dummyLocation.setAccuracy((float) presence_config.GPS_HIGH_ACCURACY_MIN);

				callback.onLocationReceived(dummyLocation);
			}
			requestingLocation = false;
		}
	}
	
	private Location findLastLocation() {
		Location lastLocation = null;

		// Returns null until requestLocationUpdates has created locationManager. An empty Criteria
		// with enabledOnly true picks the best enabled provider.
		if (locationManager != null) {
			Criteria criteria = new Criteria();
			String bestProvider = locationManager.getBestProvider(criteria, true);
			if(debug.DEBUG_GPS)Log.i("GPS", "bestProvider : " + bestProvider);
			lastLocation = locationManager.getLastKnownLocation(bestProvider);
		}
		return lastLocation;
	}

	private boolean isRequestingMarkableLocation() {
		return requestingLocation;
	}
	
	public boolean isGPSAvailable() {
		// False before any update request has created locationManager, and true only if both GPS
		// and network providers are enabled.
		return locationManager != null && 
				locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && 
				locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		highAccuracy = false;
		requestingLocation = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			highAccuracy = false;
			if (locationManager != null) {
				locationManager.removeUpdates(this);
				handler.removeCallbacks(locationRunnable);
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
		if (debug.DEBUG_GPS) Log.e("GPS", "GPS onLocationChanged");
		
		if (highAccuracy) {
			callback.onLocationReceived(location);
		} else if (requestingLocation) {
			callback.onLocationReceived(location);
			requestingLocation = false;
			if (debug.DEBUG_GPS) Log.e("GPS", "reset mIsOnRequestingMarkableLocation.. startGPSLocationUpdate Again");
			stopLocationUpdates();
	        scheduleLocationUpdates();
	        return;
		} else {
			// Polling mode compares against the previous fix, so a stale or much less accurate
			// reading is dropped but still recorded below.
			if (isBetterLocation(location, this.lastLocation)) {
				callback.onLocationReceived(location);
			}
		}
		lastLocation = location;

		// In polling mode each poll keeps only its first fix and unregisters until the runnable
		// runs again.
		if (!highAccuracy) {
			try {
				if (locationManager != null) {
					locationManager.removeUpdates(this);
				}
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (debug.DEBUG_GPS) Log.e("GPS", "GPS onStartCommand");
		super.onStartCommand(intent, flags, startId);
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	/**
	 * Each remote method delegates to the service's own methods. startGPSService picks polling or
	 * continuous mode from the current flags, and stopGPSService leaves those flags unchanged.
	 */
	IPnTLocationGPSService.Stub binder = new IPnTLocationGPSService.Stub() {
		
		/**
		 * 정확한 GPS 정보를 얻기위해 요구되는 값 설정
		 * @param high
		 * 【true: 지속적으로 정확한 값 산출, false: 일정 간격으로 정확한 값 산출】
		 */
		@Override
		public void setHighGPSAccuracy(boolean high) throws RemoteException {
			setHighGPSAccuracy2(high);
		}
		
		@Override
		public void startGPSService () throws RemoteException {
			scheduleLocationUpdates();
		}
		
		@Override
		public void stopGPSService () throws RemoteException {
			stopLocationUpdates();
		}
		
		// GPS 서비스가 "정확한 값 얻기"로 설정을 했는지 안했는지를 얻음
		/**
		 * @return boolean : isHighAccuracy
		 * 【true: 정확한 값 요청 함, false: 정확한 값 요청 안함.】
		 */
		@Override
		public boolean getIsHighGPSAccuracy() throws RemoteException {
			return LocationGPSService.this.isHighAccuracy();
		}
		
		// 임시 위치 얻기 요청
		@Override
		public void requestGetCurrentLocation() throws RemoteException {
			requestCurrentLocation();
		}
		
		// 사용자의 임시 위치 얻기 요청 상태를 얻음
		@Override
		public boolean getIsOnRequestingMarkableLocation() throws RemoteException {
			return isRequestingMarkableLocation();
		}
		
		@Override
		public boolean isAvailableGPSService() throws RemoteException {
			return LocationGPSService.this.isGPSAvailable();
		}
		
		@Override
		public Location getLastGPSLocation() throws RemoteException {
			return LocationGPSService.this.findLastLocation();
		}
	};
}
