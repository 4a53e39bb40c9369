package com.elravia.coupon_sdk.ble;

import static org.junit.Assert.assertEquals;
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

import com.elravia.beacon.api.v4sdfs.PnTPresenceMonService;
import com.elravia.ble_sdk.v4sdfs.PnTBleService;
import com.elravia.common.coupon_config;
import com.elravia.gps.v4sdfs.LocationGPSService;
import com.elravia.presence.v4sdfs.PnTPresenceDataDnld;

import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.sharedpre.File_Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;

import stubserver.StubServer;

/**
 * A store's coupon beacon seen by the scan: the coupon service offers the content its synced beacon
 * item names, the host asks the server which store content that content maps to (beaconMapping) and
 * shows it as a store notification.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponOfferTest {

    private static final String UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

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

    private static boolean broadcast(Application app, String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    private static String titles(Application app) {
        StringBuilder b = new StringBuilder();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            b.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(';');
        }
        return b.toString();
    }

    /** An iBeacon advertisement: flags, then Apple's manufacturer data with uuid, major, minor, tx power. */
    private static ScanResult beacon(BluetoothAdapter adapter, int major, int minor, int rssi) {
        byte[] b = new byte[30];
        byte[] head = { 0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15 };
        System.arraycopy(head, 0, b, 0, head.length);
        String hex = UUID.replace("-", "");
        for (int i = 0; i < 16; i++) b[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        b[25] = (byte) (major >> 8);
        b[26] = (byte) major;
        b[27] = (byte) (minor >> 8);
        b[28] = (byte) minor;
        b[29] = (byte) -59;
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"), ScanRecord.parseFromBytes(b), rssi, System.nanoTime());
    }

    @Test
    public void couponBeaconShowsItsStoreContent() throws Exception {
        StubServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        File_Setting.putPositionInfo(app, true);
        File_Setting.putPrivateInfo(app, true);
        File_Setting.putPushAlarm(app, true);
        PntSDKManager.presenceBranchInfo = null;
        PntSDKManager.iPnTPresenceMonSvc = null;
        PntSDKManager.currentUUID = "";
        PntSDKManager.init(app);
        bindable(app, PnTBleService.class, null);
        bindable(app, PnTPresenceMonService.class, app.getPackageName());
        bindable(app, BleAdService.class, app.getPackageName());
        bindable(app, LocationGPSService.class, null);
        PntSDKManager.startService(app);
        run(200);
        shadowOf(app).clearStartedServices();

        // the branch's data: presence data, then the coupon service syncs the branch's coupon beacons and contents
        PntSDKManager.requestServerData(app, 1);
        Intent start = null;
        for (int t = 0; t < 150 && start == null; t++) {
            run(100);
            start = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(PnTPresenceDataDnld.class, start).create().startCommand(0, 1);
        for (int t = 0; t < 150 && !broadcast(app, coupon_config.ACTION_CONTENT_LOAD_COMPLETED); t++) {
            run(100);
        }
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        for (int t = 0; t < 100 && scanner.getActiveScans().isEmpty(); t++) {
            run(100);
        }

        // the coupon beacon near enough, heard in each scan window (the first sighting starts the strongest-beacon watch)
        for (int t = 0; t < 30 && !titles(app).contains("Lipstick coupon"); t++) {
            for (ScanCallback callback : scanner.getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, beacon(adapter, 200, 2001, -55));
            }
            run(1000);
        }
        assertTrue(titles(app), titles(app).contains("Lipstick coupon"));
    }
}
