/*
 * Runs as an Android bound service that ties a BLE scanning SDK service to coupon-side beacon
 * handling. onCreate checks BLE support; if it is present, onCreate binds the SDK service and
 * registers two receivers: one for beacon scan broadcasts and one for beacon-update and
 * server-sync broadcasts. Each scan reading from an approach-valid beacon is checked against the
 * SDK's strongest beacon and, when it matches, fed into a cached per-beacon HandleScenarios.
 * Readings are rebroadcast to the UI when the app is in front. Server-sync broadcasts start beacon
 * or content sync tasks when the server's modification date differs from the stored last-update
 * date. The binder lets clients flip the shared static flags in coupon_config, manage the scan
 * list and query BeaconDb, and onDestroy undoes the bindings and registrations made in onCreate.
 */
package com.elravia.coupon_sdk.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elravia.server.sync.ServerSyncTask;
import com.elravia.ble_sdk.v4sdfs.PnTBleService;
import com.elravia.storage.prefs.ConfigHolder;
import com.elravia.common.BeaconServiceItem;
import com.elravia.common.ContentInfo;
import com.elravia.common.DownloadCouponInfo;
import com.elravia.common.IPnTBleAdService;
import com.elravia.common.IPnTBleSdk;
import com.elravia.common.coupon_config;
import com.elravia.common.debug;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BleAdService extends Service implements SyncCallback, ContentCallback, ErrorCallback {

    /**
     * Static, so the scenario for a given beacon id is reused across readings and across service
     * instances; keys come from BeaconKeys.a(uuid, major, minor).
     */
    static HashMap<String, HandleScenarios> scenarioMap = new HashMap<String, HandleScenarios>();

    private final String TAG = "BleAdService";

    private BluetoothAdapter bluetoothAdapter;
    protected boolean beaconScanning = false;
    /**
     * Tracks whether scanReceiver is registered, so BroadcastReceive does not register it twice
     * and onDestroy only unregisters it when needed.
     */
    protected boolean receiverRegistered = false;
    private boolean switchedOn = false;
    /**
     * Set only in the BLE-supported branch of onCreate, where both the SDK bind and beaconReceiver
     * registration happen; onDestroy uses it to undo both together.
     */
    private boolean sdkBound = false;


    /**
     * When set through the binder, getAppName prefers this over the application's own package
     * name.
     */
    private String packageName = null;        // Add scan 시에 필요한 패키지 이름
    /**
     * Static and filled only when still null in onCreate, so it is resolved once per process.
     */
    private static String phoneId = null;    // 전화번호
    private static String phoneModel = null;    // 단말기명
    private static String appName = null;        // 추가 스캔 App 이름

    /**
     * Self reference assigned in onCreate before any receiver is registered; it is handed to the
     * task constructors and execute calls.
     */
    BleAdService service = null;

    /**
     * Beacon ids for which RunStrongestBeacon was already sent. Access is synchronized on the list
     * itself, and clearCouponBeaconList empties it so the call is sent again.
     */
    public static ArrayList<String> couponBeaconList = new ArrayList<String>();

    /**
     * Null until onServiceConnected sets it, and null again after onServiceDisconnected.
     */
    protected IPnTBleSdk sdkService;            // PnT BLE 서비스에 대한 binder
    /**
     * Starts at 0, so the first qualifying scan broadcast always sends a heartbeat.
     */
    private long lastHeartBeat;
    /**
     * A new BeaconTask is started only when none exists or this one's a() returns false.
     */
    private BeaconTask beaconTask = null;


    @Override
    public void onSyncStart(String couponUuid) {
    }

    @Override
    public void onContentsLoaded(String couponUuid) {
        // Broadcast for any coupon id; the argument is not checked.
        sendBroadcast(new Intent(coupon_config.ACTION_CONTENT_LOAD_COMPLETED));
    }

    @Override
    public void onContentsFailed(String couponUuid) {
    }

    @Override
    public void onSyncEnd(String couponUuid) {
        couponLoader.a();
        beaconLoader.a();
    }

    @Override
    public void onSyncProgress(String couponUuid) {
        if (couponUuid.equals(this.couponUuid)) {

        }
    }

    @Override
    public void onSyncFailed(String couponUuid) {
    }

    protected int lastRssi = -200;
    protected String lastBeaconId = null;
    private CouponLoader couponLoader = null;
    private BeaconLoader beaconLoader = null;
    /**
     * Empty until setCouponUUID runs; each sync task and ServerSyncTask is built with the value
     * current at that moment.
     */
    private String couponUuid = "";
    private BeaconSyncTask beaconSyncTask = null;
    private ContentsSyncTask contentsSyncTask = null;

    /**
     * The no-arg Handler binds to the looper of the thread constructing the service, so
     * setupRunnable runs there.
     */
    private Handler handler = new Handler();

    private Runnable setupRunnable = new Runnable() {

        @Override
        public void run() {
            sendSetupDone();
            // Drops any further queued copies of this runnable, so several postSetupDelayed calls
            // yield a single setup-done broadcast.
            handler.removeCallbacks(setupRunnable);
        }
    };

    private void postSetupDelayed( int millis ) {
        // Only used when BLE is unsupported, e.g. 3000 ms after onCreate. With BLE present, setup
        // done is sent from onServiceConnected instead.
        handler.postDelayed(setupRunnable, millis);
    }

    /**
     * storeName carries the scenario's b() value and type its a() value; when no scenario was
     * matched they arrive as null and -1.
     */
    private void sendBeaconData( String uuid, String major, String minor, String rssi, String txpower, String name, String storeName, int type, String addr) {

        Intent intent = new Intent(coupon_config.ACTION_IBCON_DATA_FOR_SCANLIST);
        intent.putExtra(coupon_config.EXTRA_UUID, uuid);
        intent.putExtra(coupon_config.EXTRA_MAJOR, major);
        intent.putExtra(coupon_config.EXTRA_MINOR, minor);
        intent.putExtra(coupon_config.EXTRA_RSSI, rssi);
        intent.putExtra(coupon_config.EXTRA_TXPOWER, txpower);
        intent.putExtra(coupon_config.EXTRA_NAME, name);
        intent.putExtra(coupon_config.EXTRA_STORENAME, storeName);
        intent.putExtra(coupon_config.EXTRA_TYPE, type);
        intent.putExtra(coupon_config.EXTRA_ADDR, addr);

        sendBroadcast(intent);
    }

    /**
     * Only logs when the debug flag is on; no broadcast or UI call is made.
     */
    private void notifyScanScreen( boolean isStart ) {

        if ( isStart ) {
            if (debug.DEBUG_UNBLOCK) Log.d(TAG, "noti for DeviceScanActivity.class 1");
        } else {
            if (debug.DEBUG_UNBLOCK) Log.d(TAG, "noti for DeviceScanActivity.class 2");

        }
    }


    private void sendSetupDone() {
        sendBroadcast(new Intent(coupon_config.SETUP_DONE_COUPON));
    }


    /**
     * The numeric strings are parsed with Integer.parseInt, so non-numeric input throws
     * NumberFormatException. A scenario is created and cached on first sight of an id, then always
     * given the new address, strength and strongest id. The result is never null.
     */
    private HandleScenarios getScenario( String uuid, String major, String minor, String strength, String strongestId, String addr, String bMsg) {
        int majorInt = Integer.parseInt(major);
        int minorInt = Integer.parseInt(minor);
        int strengthInt = Integer.parseInt(strength);

        String id = BeaconKeys.a(uuid, majorInt, minorInt);

        HandleScenarios scenario = scenarioMap.get(id);

        if ( scenario == null ) {
            if (debug.DEBUG_UNBLOCK) Log.d(TAG, "Make new HandleScenarios for id=" + id);
            scenario = new HandleScenarios(getBaseContext(), uuid, majorInt, minorInt);
            scenarioMap.put(id, scenario);
        }

        scenario.a(addr, strengthInt, strongestId);

        return scenario;
    }

    /**
     * Besides answering, this caches bluetoothAdapter. It returns false when the adapter is
     * missing or the LE feature is absent. It also returns false on any exception, and on
     * NoClassDefFoundError on platforms without BluetoothManager.
     */
    private boolean checkBleSupport() {
        try {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();

            // 디바이스가 BLE를 하는지 안하는지 확인한다.
            if(bluetoothAdapter == null) {
                return false;
            } else {
                return getPackageManager().hasSystemFeature( PackageManager.FEATURE_BLUETOOTH_LE );
            }
        } catch(NoClassDefFoundError e) {
            return false;
        } catch(Exception ex) {
            // for bluetooth adapter service is null(service is not ready)
            return false;
        }
    }

    /**
     * Must stay paired with unregisterBeaconReceiver; onDestroy calls that only under sdkBound,
     * matching the branch that registers here.
     */
    private void registerBeaconReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(coupon_config.ACTION_BEACON_UPDATE);
        intentFilter.addAction("com.elravia.v3.action.SERVER_SYNC_INFO");
        registerReceiver(beaconReceiver, intentFilter);
    }

    private void unregisterBeaconReceiver() {
        unregisterReceiver(beaconReceiver);
    }

    /**
     * Binder calls arrive on binder threads; the setters write static coupon_config fields that
     * the receivers read on the main thread.
     */
    private final IPnTBleAdService.Stub binder = new IPnTBleAdService.Stub() {
		/** Binder method */

		public void setIsMainFront(boolean isFront) {
			coupon_config.isMainFront = isFront;
            if (debug.DEBUG_REDTAG) Log.d("REDTAG", "setIsMainFront: " + isFront);
		}
		
		public boolean getIsMainFront() {
			return coupon_config.isMainFront;
		}

        public void setIsFront(boolean isFront) {
            coupon_config.isFront = isFront;
        }

        public boolean getIsFront() {
            return coupon_config.isFront;
        }

        public void setIsSecureMode(boolean isSecure) {
            coupon_config.isSecureMode = isSecure;
            SecureModeManager.a();
        }

        public boolean getIsSecureMode() {
            return coupon_config.isSecureMode;
        }

        public void setProximity(int newProximity) {
            coupon_config.proximity = newProximity;
        }

        public int getProximity() {
            return coupon_config.proximity;
        }
        
		public String getCouponUUID() {
			return couponUuid;
		}

        public ContentInfo getContentInfo(int contentId) {
            return ContentLoader.a(getBaseContext(), contentId);
        }

        public ContentInfo getWelcomeContentInfo() {
            return ContentLoader.a(getBaseContext());
        }

        public ContentInfo getGoodbyeContentInfo() {
            return ContentLoader.b(getBaseContext());
        }

        public boolean isBLEServiceConnected() {
            return isBleConnected();
        }

        public int SuspendScanList() {
            return suspendScanList();
        }

        public int ResumeScanList() {
            return resumeScanList();
        }

        public int AddScan(String strUUID) {
            return addScan(strUUID);
        }

        public int RemoveScan(String strUUID) {
            return removeScan(strUUID);
        }

        public void RemoveScanAll() {
            removeScanAll();
        }

        // Returns 0 when no SDK is bound or the remote call fails; switchedOn and
        // coupon_config.isOn change only after a successful call.
        public int switchOn() {
            try {
                if ( sdkService == null ) return 0;
                int result = sdkService.SwitchOn(getAppName());
                switchedOn = true;
                coupon_config.isOn = true;
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public int switchOff() {
            try {
                if ( sdkService == null ) return 0;
                int result = sdkService.SwitchOff(getAppName());
                switchedOn = false;
                coupon_config.isOn = false;
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return 0;
        }

        // Passing false does nothing. Passing true re-registers scanReceiver after a NOSCAN
        // broadcast has unregistered it.
        public void BroadcastReceive(boolean isRegistered) {
            if ( isRegistered ) {
                if ( !receiverRegistered ) {
                    registerReceiver(scanReceiver, createScanFilter());
                    receiverRegistered = true;
                }
            }
        }

        public String GetDefaultContent(String uuid, int major, int minor) {
            return null;
        }

		@Override
		public void updateImagePath(List<DownloadCouponInfo> couponIdList) {
            // The cast needs the incoming list to be an ArrayList; any other List implementation
            // throws ClassCastException.
            BeaconDb.a(getBaseContext(), (ArrayList<DownloadCouponInfo>)couponIdList);
		}

		public void updateCouponUsed(String uuid, int major, int minor, String id) {
		}

        public List getBeaconItemList(String uuid, int major, int minor, String addr) {
            return queryBeaconItems( uuid, major, minor, addr );
        }

        // storeId is passed on as the major argument of queryStoreItems.
        public List getStoreItemList(String couponUuid, int storeId, String addr) {
            return queryStoreItems(couponUuid, storeId, addr);
        }

        public List getSiteItemList(String couponUuid, String addr) {
            return querySiteItems(couponUuid, addr);
        }

        public BeaconServiceItem getBeaconItem(String couponUuid, int beaconId, int storeId, String addr, String title) {
            return BeaconDb.a(getBaseContext(), couponUuid, beaconId, storeId, addr, title);
        }

        public void updateBeaconItemReaded(String uuid, int major, int minor, String addr, String title) {
            BeaconDb.b(getBaseContext(), uuid, major, minor, addr, title);
        }

        public void checkServerSync() {
            runServerSync();
        }

		@Override
		public void setPackageName(String packageName) {
            BleAdService.this.packageName = packageName;
		}

		@Override
		public void setCouponUUID(String uuid) {

            // The loaders are updated before the date reset and the sync, so tasks triggered by
            // the sync see the new coupon. Zeroing both last-update dates makes the next
            // SERVER_SYNC_INFO with any non-zero modDate differ, e.g. 0 vs 200, and both syncs run
            // again.
            BleAdService.this.couponUuid = uuid;
            BleAdService.this.couponLoader.a(uuid);
            BleAdService.this.beaconLoader.a(uuid);

            // 쿠폰이 변경된 경우는 아예 다시 받는 꼼수로...
            ConfigHolder configHolder = new ConfigHolder(BleAdService.this);
            configHolder.a("com.elravia.sdk.BEACON_LAST_UPDATE_DATE", 0L);
            configHolder.a("com.elravia.sdk.CONTENTS_LAST_UPDATE_DATE", 0L);
            checkServerSync();
		}

        @Override
        public void clearCouponBeaconList() {
            // Locks the same monitor as scanReceiver, so clearing cannot interleave with its
            // contains/add check.
            synchronized (BleAdService.couponBeaconList) {
                BleAdService.couponBeaconList.clear();
            }
        }

        public ArrayList<BeaconServiceItem> queryStoreItems( String uuid, int major, String addr ) {
            return  BeaconDb.a(getBaseContext(), uuid, major, addr);
        }

        public ArrayList<BeaconServiceItem> queryBeaconItems( String uuid, int major, int minor, String addr ) {
            return BeaconDb.a(getBaseContext(), uuid, major, minor, addr);
        }

        public ArrayList<BeaconServiceItem> querySiteItems( String uuid, String addr ) {
            return BeaconDb.a( getBaseContext(), uuid, addr );
        }
    };

    /**
     * 서버 동기화를 체크한다.
     */
    private void runServerSync() {
        // Each call builds a fresh task for the current couponUuid.
        ServerSyncTask serverSyncTask = new ServerSyncTask(getBaseContext(), couponUuid);
        serverSyncTask.a();
    }

	/**
	 * Handles two actions. ACTION_BEACON_UPDATE starts a BeaconTask, and SERVER_SYNC_INFO compares
	 * the server's modification date with the stored last-update date for the named sync type.
	 */
	private final BroadcastReceiver beaconReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (coupon_config.ACTION_BEACON_UPDATE.equals(action)) {
                if ( beaconTask == null || !beaconTask.a() ) {
                    beaconTask = new BeaconTask(service, couponUuid);
                    BeaconTaskRegistry.a(beaconTask);
                    beaconTask.execute(service);
                }
            } else if ( "com.elravia.v3.action.SERVER_SYNC_INFO".equals(action) ) {
                // comNum is read only for logging.
                int comNum = intent.getIntExtra("com.elravia.v3.extra.COM_NUM", -1);
                String syncType = intent.getStringExtra("com.elravia.v3.extra.SYNC_TYPE");
                long modDate = intent.getLongExtra("com.elravia.v3.extra.MOD_DATE", 0);

                // equalsIgnoreCase on a null or unknown syncType is false for both branches, so
                // such broadcasts do nothing.
                if ( "BEACON".equalsIgnoreCase(syncType) ) {

                    ConfigHolder configHolder = new ConfigHolder(BleAdService.this);
                    long lastUpdateDate = configHolder.b("com.elravia.sdk.BEACON_LAST_UPDATE_DATE", 0L);

                    if (debug.DEBUG_UNBLOCK)
                        Log.d(TAG, "SYNC_TYPE_BEACON - comNum: " + comNum + ", syncType: " + syncType + ", modDate: " + modDate + ", lastUpdateDate: " + lastUpdateDate);

                    // The mod date is stored on every broadcast, before and regardless of the
                    // comparison.
                    configHolder.a("com.elravia.sdk.BEACON_LAST_MOD_DATE", modDate);

                    // For example, a stored 100 and an incoming 200 start a sync, while equal
                    // values skip it. A missing extra defaults to 0, which matches an unset or
                    // just-reset date, so no sync runs.
                    if ( lastUpdateDate != modDate ) {
                        // 비콘 업데이트를 한다.
                        // 작업이 돌고 있으면 다시돌리지 않음
                        if ( beaconSyncTask == null || !beaconSyncTask.a() ) {
                            beaconSyncTask = new BeaconSyncTask(service, couponUuid);
                            TaskRegistry.a(beaconSyncTask);
                            beaconSyncTask.execute(service);
                        }
                    }

                } else if ( "CONTENTS".equalsIgnoreCase(syncType) ) {
                    ConfigHolder configHolder = new ConfigHolder(BleAdService.this);
                    long lastUpdateDate = configHolder.b("com.elravia.sdk.CONTENTS_LAST_UPDATE_DATE", 0L);

                    if (debug.DEBUG_UNBLOCK)
                        Log.d(TAG, "SYNC_TYPE_CONTENTS - comNum: " + comNum + ", syncType: " + syncType + ", modDate: " + modDate + ", lastUpdateDate: " + lastUpdateDate);

                    configHolder.a("com.elravia.sdk.CONTENTS_LAST_MOD_DATE", modDate);

                    if ( lastUpdateDate != modDate ) {  // 업데이트 시작
                        if ( contentsSyncTask == null || !contentsSyncTask.a() ) {
                            contentsSyncTask = new ContentsSyncTask(service, couponUuid);
                            TaskRegistry.a(contentsSyncTask);
                            contentsSyncTask.execute(service);
                        }
                    }
                }
            }
        }
    };

    /////////////////////////////////////////////////////////
    // STart of Extra scan service

    private static IntentFilter createScanFilter() {

        // A new filter is built on each call; both registration sites use it.
        IntentFilter intent = new IntentFilter();

        intent.addAction(coupon_config.ACTION_IBCON_DATA);
        intent.addAction(coupon_config.ACTION_IBCON_SCAN);
        intent.addAction(coupon_config.ACTION_IBCON_NOSCAN);

        return intent;
    }

    private final ServiceConnection sdkConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sdkService = IPnTBleSdk.Stub.asInterface(service);
            try {
                // Setup done is broadcast before Init, so listeners hear it even if Init returns
                // false or throws RemoteException; a false result is only logged.
                sendSetupDone();
                if (!sdkService.Init()) {
                    if ( debug.DEBUG_UNBLOCK ) Log.e(TAG, "PJH-onServiceConnected: Unable to initialize BeaconScanService");
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Callers that check sdkService for null then skip remote calls until the platform
            // reconnects the BIND_AUTO_CREATE binding.
            sdkService = null;
        }
    };


    /**
     * The result identifies this client in SDK calls and in SCAN/NOSCAN matching. For example,
     * package "com.example.app" becomes "com.example.app_Coupon"; without a set package name the
     * application's package is used.
     */
    private String getAppName() {
        String packageName = BleAdService.this.packageName;
        if ( packageName != null ) {
            return packageName + "_Coupon";
        }
        return String.valueOf(BleAdService.this.getApplicationContext().getPackageName()) + "_Coupon";
    }

    /**
     * uuid is ignored. True when minor/10 equals major, or major-65000, and major differs from
     * minor. Examples: major 123 and minor 1234 gives 123, true; major 65123 and minor 1235 gives
     * 123, true; major 0 and minor 0 is false.
     */
    protected boolean isApproachValid(String uuid, int major, int minor) {
        if ( (minor / 10) == major && major != minor ) {
            return true;
        } else if ( (minor / 10) == (major - 65000) && major != minor ) {
            return true;
        }

        return false;
    }

    /**
     * Parses each beacon reading, heartbeats the SDK, runs strongest-beacon matching for
     * approach-valid beacons and, when in front, forwards the reading to the UI.
     */
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String field = null;

            final String action = intent.getAction();

            if (coupon_config.ACTION_IBCON_DATA.equals(action)) {

                String uuid = intent.getStringExtra(coupon_config.EXTRA_UUID);
                String major = intent.getStringExtra(coupon_config.EXTRA_MAJOR);
                String minor = intent.getStringExtra(coupon_config.EXTRA_MINOR);
                String rssi = intent.getStringExtra(coupon_config.EXTRA_RSSI);
                String txPower = intent.getStringExtra(coupon_config.EXTRA_TXPOWER);
                String name = intent.getStringExtra(coupon_config.EXTRA_NAME);
                String addr = intent.getStringExtra(coupon_config.EXTRA_ADDR);
                double distance = intent.getDoubleExtra(coupon_config.EXTRA_DISTANCE, -1);
                int approachType = intent.getIntExtra(coupon_config.EXTRA_APPROACH_TYPE, 0);
                int approachStrength = intent.getIntExtra(coupon_config.EXTRA_APPROACH_STRENGTH, 0);

				String bMsg = String.format("BroadcastReceiver:uuid=%s, major=%s, minor=%s, rssi=%s, distance=%f, appr_type=%d, appr_strength=%d", uuid, major, minor, rssi, distance, approachType, approachStrength);

				if (uuid == null) {
                    if ( debug.DEBUG_UNBLOCK ) Log.e(TAG,"uuid is null");
                } else {

					// Only uuid is null-checked; a missing or non-numeric major, minor or rssi
					// makes parseInt throw here.
					int majorInt = Integer.parseInt(major);
					int minorInt = Integer.parseInt(minor);
					int rssiInt = Integer.parseInt(rssi);
					
					if ( coupon_config.isOn ) {
                        if ( sdkService != null ) {
                            long currentTime = new Date().getTime();
                            try {
                                // Limits heartbeats to one per 10,000 ms; the timestamp advances
                                // only after a successful call, so a failure retries on the next
                                // reading.
                                if ( currentTime - lastHeartBeat > 10 * 1000 ) {
                                    String appName = getAppName();
                                    sdkService.HeartBeat(appName);
                                    lastHeartBeat = currentTime;
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String id = BeaconKeys.a(uuid, majorInt, minorInt);

                    final String strongestBeaconId;
					int type = -1;
                    HandleScenarios scenario = null;
					
					////////////////////////////////////////////////////////////////////////////////////////////////////
					//	반복 호출을 막기 위해, 비콘 ID마다 RunStrongestBeacon을 한 번씩만 호출한다.
					//	이후 SDK에서 가장 강한 비콘을 받아 현재 비콘과 비교한다.
					////////////////////////////////////////////////////////////////////////////////////////////////////
                    String appName = getAppName();
                    // Beacons failing this test skip scenario handling but still reach the UI
                    // broadcast, with type -1 and a null field.
                    if (isApproachValid(uuid, majorInt, minorInt)) {
                        synchronized (couponBeaconList) {
                        // The id is added only after the remote call returns, so a failed call is
                        // retried on the next reading of that beacon.
                        if (!couponBeaconList.contains(id)) {
                            try {
                                sdkService.RunStrongestBeacon(appName, uuid, major, minor);
                                couponBeaconList.add(id);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        }

                        final boolean isAuthorized = TaskRegistry.a(getBaseContext(), uuid, majorInt, minorInt, addr);
                        // The SDK answer is upper-cased, so the equals check below matches only an
                        // id in that case.
                        strongestBeaconId = getStrongestBeaconId(appName);

                        if (strongestBeaconId == null) {
                            if (debug.DEBUG_UNBLOCK) Log.i(TAG, "StrongestBeaconId is null");
                            // Returning here also skips the UI broadcast for this reading.
                            return;
                        }

                        if (debug.DEBUG_UNBLOCK)
                            Log.d("HandleScenarios2", "strongest: " + strongestBeaconId + ", current: " + id);

                        // A scenario is updated only when the boolean from TaskRegistry.a is true
                        // and this beacon is the SDK's strongest.
                        if (isAuthorized && strongestBeaconId.equals(id)) {
                            scenario = getScenario(uuid, major, minor, rssi, strongestBeaconId, addr, bMsg);

                            if (scenario != null) {
                                type = scenario.a();
                                field = scenario.b();
                            }
                        } else {
                            if (debug.DEBUG_REDTAG) Log.i("REDTAG", BeaconKeys.b(uuid, majorInt, minorInt, addr) + " is NOT authorized!!!");
                        }
                    }
					
					//////////////////////////////////////////////////////////////////////////////////////////////////////
					//	Front 상태가 아니라면, UI에 최근 감지 비콘 리스트에 추가해 넣는 부분을 생략한다!!!
					//////////////////////////////////////////////////////////////////////////////////////////////////////
					if ( coupon_config.isFront ) {
						sendBeaconData( uuid, major, minor, rssi, txPower, name, field, type, addr);
					}
                }
            } else if (coupon_config.ACTION_IBCON_SCAN.equals(action)) {
                // The app-name match makes scan state broadcasts meant for other clients of the
                // SDK ignored.
                String appName = intent.getStringExtra("pnt_ble_sdk_config.EXTRA_APP_NAME");

                if ( appName != null && appName.equals(getAppName()) ) {
                    beaconScanning = true;
                    notifyScanScreen(true);
                }
            } else if (coupon_config.ACTION_IBCON_NOSCAN.equals(action)) {
                String appName = intent.getStringExtra("pnt_ble_sdk_config.EXTRA_APP_NAME");

                if ( appName != null && appName.equals(getAppName()) ) {
                    // The receiver unregisters itself; clearing receiverRegistered lets
                    // BroadcastReceive register it again and stops onDestroy from unregistering it
                    // a second time.
                    unregisterReceiver(scanReceiver);
                    receiverRegistered = false;
                    beaconScanning = false;
                    notifyScanScreen(false);
                }
            }
        }
    };

    /**
     * Returns -1 whether or not the SDK was reached or the call failed; the same holds for
     * resumeScanList, addScan and removeScan.
     */
    public int suspendScanList() {

		if ( sdkService != null ) {
			try {
				sdkService.SuspendScanList();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
        return -1;
    }

    public int resumeScanList() {
		
		if ( sdkService != null ) {
			try {
				sdkService.ResumeScanList();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
        return -1;
    }

    public int addScan(String uuid) {

		if ( sdkService != null ) {
			try {
				sdkService.AddScan(uuid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
        return -1;
    }

    public int removeScan(String uuid) {

		if ( sdkService != null ) {
			try {
				sdkService.RemoveScan(uuid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
        return -1;
    }

    public void removeScanAll() {

        // Does nothing while no SDK service is bound.
        if ( sdkService != null ) {
            try {
                sdkService.RemoveScanAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports only whether the SDK binder is held, not the Bluetooth adapter's state.
     */
    public boolean isBleConnected() {
        if ( sdkService != null )
            return true;

        return false;
    }

    /**
     * Returns null when no SDK is bound, when the SDK returns null, or when any exception is
     * thrown.
     */
    public String getStrongestBeaconId(String appName) {
        String strongestId = null;
        try {
            if ( sdkService != null ) {
                strongestId = sdkService.GetStrongestBeacon(appName);
                if (strongestId != null) {
					strongestId = strongestId.toUpperCase();	//	대문자로 바꿔준다.
				}
				
				if (debug.DEBUG_StrongestID) Log.i("StrongestID", "StrongestID=" + strongestId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strongestId;
    }

	@Override
	public IBinder onBind(Intent arg0) {
		// Every client receives the same binder instance.
		return binder;
	}

    // End of Extra scan service
    //////////////////////////////////////////////////////////////

    @Override
    public void onCreate() {
        if ( debug.DEBUG_UNBLOCK ) Log.d(TAG, "onCreate()");

        // Extra scan service
        appName = getAppName();

        couponLoader = new CouponLoader(this);
        beaconLoader = new BeaconLoader(this);


        // The line number is tried first; if the platform returns null, the Wi-Fi MAC address is
        // used. phoneModel is set only on this first pass.
        if(phoneId == null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            phoneId = tm.getLine1Number();
            if(phoneId == null) {
                WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                phoneId = wifiInf.getMacAddress();
            }

            phoneModel = android.os.Build.MODEL.toUpperCase();
        }

        // End of Extra scan service

        if (debug.Calib) Log.e(TAG, "BeaconCalibUpdate().execute(mPhoneModel)");
        // Runs on every onCreate with the cached phone model.
        new CalibUpdateTask().execute(phoneModel);

        // Assigned before the receivers below are registered, so the tasks they start never
        // receive a null service.
        service = this;
        BeaconDb.b(this);

        if (!checkBleSupport()) {
            if ( debug.DEBUG_UNBLOCK ) Log.w(TAG, "BLE is not supported!!!!!");
            postSetupDelayed(3000);
        } else {
            // The bind and both receiver registrations happen only here, and sdkBound and
            // receiverRegistered record them for onDestroy.
            bindService(new Intent(BleAdService.this, PnTBleService.class), sdkConnection, Context.BIND_AUTO_CREATE);
            sdkBound = true;
            notifyScanScreen(true);
            registerReceiver(scanReceiver, createScanFilter());
            receiverRegistered = true;
            registerBeaconReceiver();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service asks to be restarted after being killed; the intent is not used, so a null
        // redelivery is harmless.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SwitchOff is sent even if switchOn was never called, and coupon_config.isOn is left
        // unchanged here.
        try {
            if ( sdkService != null ) {
                sdkService.SwitchOff(getAppName());
            }
            switchedOn = false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if ( receiverRegistered ) {
            unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
        // beaconReceiver is unregistered inside this check because it was registered in the same
        // branch as the bind.
        if ( sdkBound ) {
            unbindService(sdkConnection);
            unregisterBeaconReceiver();
            sdkBound = false;
        }
    }
}
