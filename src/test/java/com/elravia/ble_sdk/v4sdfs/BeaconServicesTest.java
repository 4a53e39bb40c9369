package com.elravia.ble_sdk.v4sdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;

import com.elravia.beacon.api.v4sdfs.PnTPresenceMonService;
import com.elravia.common.GeofenceContent;
import com.elravia.common.GeofenceInfo;
import com.elravia.common.IPnTMiaService;
import com.elravia.common.coupon_config;
import com.elravia.common.presence_config;
import com.elravia.coupon_sdk.ble.BleAdService;
import com.elravia.mia_sdk.v4sdfs.PnTMiaService;
import com.elravia.presence.v4sdfs.PnTPresenceDataDnld;

import apprunner.Device;

import com.elravia.gps.v4sdfs.LocationGPSService;

import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.sharedpre.File_Setting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The beacon services as PntSDKManager binds and starts them: a beacon the BLE scan sees reaches
 * the host's branch receiver and goes out as the scan data the coupon service reads; the presence
 * data of the branch is downloaded from the PnT server into the app's files and the host's end
 * receiver stops the download service.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BeaconServicesTest {

    private static final String UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /** bindService for this intent is answered by the given, already created, service. */
    private static void bindable(Application app, Class<? extends Service> cls, String pkg) {
        Service service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        if (pkg != null) intent.setPackage(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static Intent lastBroadcast(Application app, String action) {
        Intent found = null;
        // the app's threads add to the list as they send: a synchronized list, walked under its own lock
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        synchronized (sent) {
            for (Intent i : sent) {
                if (action.equals(i.getAction())) found = i;
            }
        }
        return found;
    }

    /** A phone with Bluetooth LE, switched on, the app allowed to scan. */
    private static BluetoothAdapter bluetoothOn(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** Asks the SDK for the branch data and returns the download service it starts. */
    private static Intent requestServerData(Application app) throws InterruptedException {
        PntSDKManager.requestServerData(app, 1);
        Intent start = null;
        for (int t = 0; t < 150 && start == null; t++) {
            run(100);
            start = shadowOf(app).getNextStartedService();
        }
        return start;
    }

    /** The scanner sleeps (5 s), then scans: waits for its scan. */
    private static ShadowBluetoothLeScanner scanning(BluetoothAdapter adapter) throws InterruptedException {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        for (int t = 0; t < 100 && scanner.getActiveScans().isEmpty(); t++) {
            run(100);
        }
        return scanner;
    }

    /** A fresh SDK host whose binds reach the scanner, the presence monitor and the coupon service. */
    private static void sdkWithItsScanServices(Application app) {
        PntSDKManager.presenceBranchInfo = null;
        PntSDKManager.iPnTPresenceMonSvc = null;
        PntSDKManager.currentUUID = "";
        PntSDKManager.init(app);
        bindable(app, PnTBleService.class, null);
        bindable(app, PnTPresenceMonService.class, app.getPackageName());
        bindable(app, BleAdService.class, app.getPackageName());
    }

    /** The Bluetooth stack reports the beacon at this strength to each running scan. */
    private static void hear(BluetoothAdapter adapter, ShadowBluetoothLeScanner scanner, String address, int major, int rssi) {
        ScanResult beacon = new ScanResult(adapter.getRemoteDevice(address),
                ScanRecord.parseFromBytes(Device.iBeacon(UUID, major, 2001)), rssi, System.nanoTime());
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, beacon);
        }
    }

    @Test
    public void beaconSeenByTheScanReachesTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = bluetoothOn(app);
        sdkWithItsScanServices(app);

        PntSDKManager.startService(app);
        run(200);
        assertTrue(PntSDKManager.iPnTPresenceMonSvc.isBLEServiceConnected());
        PntSDKManager.switchOn(app);
        assertTrue(PntSDKManager.iPnTPresenceMonSvc.getIsScanning());

        // the scan starts; the Bluetooth stack reports a beacon in range
        ShadowBluetoothLeScanner scanner = scanning(adapter);
        assertEquals(1, scanner.getActiveScans().size());
        hear(adapter, scanner, "00:11:22:33:44:55", 1, -60);
        run(200);

        // the strongest beacon's branch reached the host's branch receiver
        assertEquals(UUID, PntSDKManager.currentUUID);
        Intent data = lastBroadcast(app, coupon_config.ACTION_IBCON_DATA);
        assertNotNull(data);
        assertEquals("1", data.getStringExtra(coupon_config.EXTRA_MAJOR));
        assertEquals("2001", data.getStringExtra(coupon_config.EXTRA_MINOR));
        assertEquals("-60", data.getStringExtra(coupon_config.EXTRA_RSSI));
    }

    @Test
    public void presenceDataOfTheBranchIsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PntSDKManager.iPnTPresenceMonSvc = null;
        PntSDKManager.currentUUID = "";
        PntSDKManager.init(app);
        bindable(app, PnTBleService.class, null);
        bindable(app, PnTPresenceMonService.class, app.getPackageName());
        PntSDKManager.startService(app);
        run(200);
        shadowOf(app).clearStartedServices();

        // the branch list from the server; the default branch's presence data, then its settings on the monitor
        Intent start = requestServerData(app);
        assertEquals(PnTPresenceDataDnld.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(PnTPresenceDataDnld.class, start).create().startCommand(0, 1);

        Intent end = null;
        for (int t = 0; t < 150 && end == null; t++) {
            run(100);
            end = lastBroadcast(app, presence_config.INTENT_SERVER_DATA_DNLD_END);
        }
        assertNotNull(end);
        run(1000);
        assertEquals(presence_config.RESULT_SUCCESS, end.getIntExtra(presence_config.EXTRA_RESULT, -1));
        assertTrue(new File(app.getFilesDir(), "melrorix_presence_info.txt").length() > 0);
        assertTrue(new File(app.getFilesDir(), "melrorix_route_info.txt").length() > 0);
        assertEquals(PnTPresenceDataDnld.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * A store's coupon beacon seen by the scan: the coupon service offers the content its synced beacon item names, the
     * host asks the server which store content that content maps to (beaconMapping) and shows it as a store notification.
     */
    @Test
    public void couponBeaconShowsItsStoreContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = bluetoothOn(app);
        File_Setting.putPositionInfo(app, true);
        File_Setting.putPrivateInfo(app, true);
        File_Setting.putPushAlarm(app, true);
        sdkWithItsScanServices(app);
        bindable(app, LocationGPSService.class, null);
        PntSDKManager.startService(app);
        run(200);
        shadowOf(app).clearStartedServices();

        // the branch's data: presence data, then the coupon service syncs the branch's coupon beacons and contents
        Intent start = requestServerData(app);
        Robolectric.buildService(PnTPresenceDataDnld.class, start).create().startCommand(0, 1);
        for (int t = 0; t < 150 && lastBroadcast(app, coupon_config.ACTION_CONTENT_LOAD_COMPLETED) == null; t++) {
            run(100);
        }
        ShadowBluetoothLeScanner scanner = scanning(adapter);

        // the coupon beacon too far at first, heard for 20 s (the scanner drops a client silent for 10 s of data)
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(900)) {
            hear(adapter, scanner, "00:11:22:33:44:66", 200, -80);
            run(1000);
        }
        assertEquals("", titles(app).replace("Smart store service;", ""));

        // then near enough, heard in each scan window (the first sighting starts the strongest-beacon watch)
        for (int t = 0; t < 30 && !titles(app).contains("Lipstick coupon"); t++) {
            hear(adapter, scanner, "00:11:22:33:44:66", 200, -55);
            run(1000);
        }
        assertTrue(titles(app), titles(app).contains("Lipstick coupon"));

        // its tap opens the store landing page at one address under the OSD pages
        coupon(app).contentIntent.send();
        run(200);
        String landing = shadowOf(app).getNextStartedActivity().getStringExtra("landingpage_url");
        assertTrue(landing, landing.startsWith(OApplication.getInstance().defaultUrl() + "/"));
        assertFalse(landing, landing.substring(8).contains("://"));
    }

    /** A fence with a content, as the presence monitor hands it over its binder: the content survives the parcel. */
    @Test
    public void geofenceWithItsContentGoesThroughAParcel() {
        GeofenceInfo fence = new GeofenceInfo();
        GeofenceContent content = new GeofenceContent();
        content.conNum = 7;
        fence.addContent("ENTER", content);
        Parcel parcel = Parcel.obtain();
        fence.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(7, GeofenceInfo.CREATOR.createFromParcel(parcel).getContentForAction("ENTER").conNum);
        parcel.recycle();
    }

    /** On a phone without Bluetooth LE the alert service binds no scanner: its client's calls and its end still return. */
    @Test
    public void alertServiceWithoutBluetoothLeAnswersItsClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PnTMiaService> mia = Robolectric.buildService(PnTMiaService.class).create();
        IPnTMiaService client = IPnTMiaService.Stub.asInterface(mia.get().onBind(new Intent(app, PnTMiaService.class)));
        assertEquals(0, client.SwitchOn(app.getPackageName()));
        assertEquals(0, client.AddScan(UUID));
        mia.destroy();
    }

    private static Notification coupon(Application app) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ("Lipstick coupon".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private static String titles(Application app) {
        StringBuilder b = new StringBuilder();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            b.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(';');
        }
        return b.toString();
    }
}
