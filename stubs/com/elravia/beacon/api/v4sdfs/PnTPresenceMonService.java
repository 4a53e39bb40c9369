// Stand-in for the PnT presence monitor (the vendor's indoor positioning engine, served by no
// registry). It does what the host and PnTBleService ask of it in plain form: it drives the BLE
// scanner service (scan list, switch on/off, sleep time), the GPS service, keeps the branch and
// floor settings, answers the branch by Wi-Fi and says when it is set up; while the scan is on it sends the
// scanner the client's heartbeat, as the scanner's clients do. It computes no position.
package com.elravia.beacon.api.v4sdfs;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.elravia.ble_sdk.v4sdfs.PnTBleService;
import com.elravia.common.BranchInfo;
import com.elravia.common.GeofenceInfo;
import com.elravia.common.IPnTBleSdk;
import com.elravia.common.IPnTLocationGPSService;
import com.elravia.common.IPnTPresenceMonService;
import com.elravia.common.presence_config;
import com.elravia.gps.v4sdfs.LocationGPSService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Binds the BLE scanner service on creation and passes the calls on its binder through to it, or
 * falls back when the scanner is not connected yet. UUIDs added before that connection wait in
 * pendingScan. Once it connects, the scanner is initialised, the waiting UUIDs are replayed and
 * cleared, and the switch is reapplied if it was turned on in the meantime. SETUP_DONE_PRESENCE is
 * then broadcast, even if one of those remote calls failed. A daemon timer sends the heartbeat
 * every 5 s, starting after 5 s, but only while the switch is on and the scanner is bound. The GPS
 * service is bound only on the first startGPSService call, and its connection callback then starts
 * it.
 */
public class PnTPresenceMonService extends Service {

	/** Package the scanner authenticates for; set when the service starts. */
	public static String authPackageName = null;
	/** Branch (presence UUID) of the strongest beacon last reported by the scanner. */
	private static String nearestBranchUuid = "";

	public static String getNearestBranchUuid() {
		return nearestBranchUuid;
	}

	public static void setPreviousBranchUuid(String uuid) {
		nearestBranchUuid = uuid;
	}

	/** How often a client that keeps the scan on tells the scanner it lives (the scanner drops one silent for 10 s). */
	private static final long HEARTBEAT_MILLIS = 5000;

	private final Timer heartBeatTimer = new Timer("PnTPresenceMon-heartbeat", true);
	private IPnTBleSdk bleSdk;
	private IPnTLocationGPSService gps;
	private final List<String> pendingScan = new ArrayList<String>();
	private boolean switchOn = false;
	private boolean testMode = false;
	private boolean policyAgreed = false;
	private String presenceUuid = null;
	private int currentFloor = -1000;
	private Map<String, BranchInfo> branches = new HashMap<String, BranchInfo>();
	private final Map<String, Number> settings = new HashMap<String, Number>();

	private final ServiceConnection bleConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			bleSdk = IPnTBleSdk.Stub.asInterface(service);
			try {
				bleSdk.Init();
				for (String uuid : pendingScan) {
					bleSdk.AddScan(uuid);
				}
				pendingScan.clear();
				if (switchOn) {
					bleSdk.SwitchOn(getPackageName());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			sendBroadcast(new Intent(presence_config.SETUP_DONE_PRESENCE));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			bleSdk = null;
		}
	};

	private final ServiceConnection gpsConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			gps = IPnTLocationGPSService.Stub.asInterface(service);
			try {
				gps.startGPSService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			gps = null;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		authPackageName = getPackageName();
		bindService(new Intent(this, PnTBleService.class), bleConnection, Context.BIND_AUTO_CREATE);
		heartBeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendHeartBeat();
			}
		}, HEARTBEAT_MILLIS, HEARTBEAT_MILLIS);
	}

	private void sendHeartBeat() {
		IPnTBleSdk sdk = bleSdk;
		if (switchOn && sdk != null) {
			try {
				sdk.HeartBeat(getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		heartBeatTimer.cancel();
		unbindService(bleConnection);
		if (gps != null) {
			unbindService(gpsConnection);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private int setSwitch(String packageName, boolean on) throws RemoteException {
		switchOn = on;
		if (bleSdk == null) {
			return 0;
		}
		return on ? bleSdk.SwitchOn(packageName) : bleSdk.SwitchOff(packageName);
	}

	private final IPnTPresenceMonService.Stub binder = new IPnTPresenceMonService.Stub() {
		public int AddScan(String uuid) throws RemoteException {
			if (bleSdk == null) {
				pendingScan.add(uuid);
				return pendingScan.size();
			}
			return bleSdk.AddScan(uuid);
		}

		public void RemoveScanAll() throws RemoteException {
			pendingScan.clear();
			if (bleSdk != null) {
				bleSdk.RemoveScanAll();
			}
		}

		public void SetSleepDuration(int duration) throws RemoteException {
			if (bleSdk != null) {
				bleSdk.SetSleepDuration(duration);
			}
		}

		public void UploadBattLevel() throws RemoteException {
			if (bleSdk != null) {
				bleSdk.UploadBattLevel(getPackageName());
			}
		}

		/** No route guidance in this stand-in: never arrived. */
		public int checkArriveDestination(int nearTime) {
			return 0;
		}

		/** No local change check: reports the server data as checked. */
		public void checkServerDataModified(String prefix, String uuid) {
			Intent intent = new Intent(presence_config.INTENT_CHECK_SERVER_DATA_MODIFIED_END);
			intent.putExtra(presence_config.EXTRA_RESULT, presence_config.RESULT_SUCCESS);
			sendBroadcast(intent);
		}

		public void endInOut() {
		}

		public void geofenceBroadcastReceive(boolean register) {
		}

		/** The branch whose BSSID list holds an access point in the last Wi-Fi scan, or null. */
		public String getCurrentBranchByWIFI() {
			WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> results = wm == null ? null : wm.getScanResults();
			if (results == null) {
				return null;
			}
			for (BranchInfo b : branches.values()) {
				if (b.getBSSID() == null) {
					continue;
				}
				for (ScanResult r : results) {
					if (r.BSSID != null && b.getBSSID().contains(r.BSSID)) {
						return b.getUUID();
					}
				}
			}
			return null;
		}

		public int getCurrentFloor() {
			return currentFloor;
		}

		/** No geofence engine here. */
		public GeofenceInfo getCurrentGeofenceInfo() {
			return null;
		}

		public boolean getIsScanning() {
			return switchOn && bleSdk != null;
		}

		public boolean getIsSwitchOn() {
			return switchOn;
		}

		public boolean isBLEServiceConnected() {
			return bleSdk != null;
		}

		public boolean isNaviMode() {
			return false;
		}

		public void loadBeaconInfoFromFile(String prefix, boolean fromAssets) {
		}

		public void loadGeofenceInfo() {
		}

		public void loadGraphInfoFromFile(String prefix, boolean fromAssets) {
		}

		public void locationBroadcastReceive(boolean register) {
		}

		public void restartGeofenceDetecting() {
		}

		public void setBleCount(int count) throws RemoteException {
			if (bleSdk != null) {
				bleSdk.setBleCount(count);
			}
		}

		@SuppressWarnings("unchecked")
		public void setBranchInfomation(Map branchInfos) {
			branches = branchInfos == null ? new HashMap<String, BranchInfo>() : new HashMap<String, BranchInfo>(branchInfos);
		}

		public void setCurrentFloor(int floor) {
			if (floor != currentFloor) {
				currentFloor = floor;
				Intent intent = new Intent(presence_config.FLOOR_CHANGED);
				intent.putExtra(presence_config.PRESENCE_FLOOR, floor);
				sendBroadcast(intent);
			}
		}

		public void setExcludeMeter(double meter) {
			settings.put("excludeMeter", meter);
		}

		public void setInTerm(int term) {
			settings.put("inTerm", term);
		}

		public void setIsSwitchOn(boolean on) throws RemoteException {
			setSwitch(getPackageName(), on);
		}

		public void setIsTestMode(boolean test) {
			testMode = test;
		}

		public void setLocationInfo(String prefix, boolean fromAssets) {
		}

		public void setMovingSpeed(int speed) {
			settings.put("movingSpeed", speed);
		}

		public void setNumOfBeaconForCalculation(int count) {
			settings.put("beaconCount", count);
		}

		public void setOutTerm(int term) {
			settings.put("outTerm", term);
		}

		public void setPolicyTerm(boolean agreed) {
			policyAgreed = agreed;
		}

		public void setPresenceUUID(String uuid) throws RemoteException {
			presenceUuid = uuid;
		}

		public void setRemoveSignalTime(int millis) {
			settings.put("removeSignalTime", millis);
		}

		public void setSigMax(double sigMax) throws RemoteException {
			if (bleSdk != null) {
				bleSdk.setSigMax(sigMax);
			}
		}

		public void setSigMaxNum(int sigMaxNum) throws RemoteException {
			if (bleSdk != null) {
				bleSdk.setSigMaxNum(sigMaxNum);
			}
		}

		public void setSoleRssi(int rssi) {
			settings.put("soleRssi", rssi);
		}

		public void setTrackingFenceContentOn(boolean on) {
		}

		public void setUploadLocationToServer(boolean upload) {
		}

		public void setWelcomeByeStayTerm(int term) {
			settings.put("welcomeByeStayTerm", term);
		}

		public void startGPSService() throws RemoteException {
			if (gps == null) {
				bindService(new Intent(PnTPresenceMonService.this, LocationGPSService.class), gpsConnection, Context.BIND_AUTO_CREATE);
			} else {
				gps.startGPSService();
			}
		}

		public void stopGPSService() throws RemoteException {
			if (gps != null) {
				gps.stopGPSService();
			}
		}

		public void stopSensor() {
		}

		public int switchOff(String packageName) throws RemoteException {
			return setSwitch(packageName, false);
		}

		public int switchOn(String packageName) throws RemoteException {
			return setSwitch(packageName, true);
		}

		public void useServer() {
		}
	};
}
