/*
 * Runs a bound Android service that tracks which registered beacons are near or out of range and
 * alerts the user about them. It binds to PnTBleService and forwards most IPnTMiaService binder
 * calls to it, returning 0, false or an empty array while that connection is missing. Beacon
 * broadcasts reach beaconReceiver, which parses them and hands them to onBeaconData, which rates
 * distance against MiaConfig.baseDistance. A timer calls checkBeaconAlerts every 10 seconds to
 * flag beacons that have gone silent. State is shared through the static MiaConfig fields and the
 * packageNames list of switched-on setup names.
 */
package com.elravia.mia_sdk.v4sdfs;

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
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.elravia.ble_sdk.v4sdfs.PnTBleService;
import com.elravia.common.IPnTBleSdk;
import com.elravia.common.IPnTMiaService;
import com.elravia.common.MiaBeacon;
import com.elravia.common.MiaConfig;
import com.elravia.common.coupon_config;
import com.elravia.common.debug;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PnTMiaService extends Service {
    /**
     * True while beaconReceiver is registered; checked so onDestroy and BroadcastReceive neither
     * unregister it twice nor register it twice.
     */
    protected boolean receiverRegistered = false;
    /**
     * Set by the scan and no-scan broadcasts, and only for packages this service has switched on.
     */
    protected boolean scanActive;
    /**
     * Stays true while at least one setup name is in packageNames; SwitchOff clears it only once
     * the last name is removed.
     */
    private boolean switchedOn = false;
    private boolean bleServiceBound = false;
    /**
     * Starts at 0, so the first beacon data event after switch-on sends a heartbeat at once.
     */
    private long lastHeartBeatTime;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; every forwarding
     * call checks it first.
     */
    protected IPnTBleSdk bleSdk;

    private BluetoothAdapter bluetoothAdapter;

    private Timer alertTimer;

    /**
     * Setup names that have called SwitchOn, without duplicates; every access locks on the list
     * itself because binder calls and the receiver can run on different threads.
     */
    private ArrayList<String> packageNames = new ArrayList<String>();

    /**
     * Runs on the Timer's own thread, not the main thread, which is why checkBeaconAlerts is
     * synchronized.
     */
    TimerTask alertTask = new TimerTask() {
        @Override
        public void run() {
            if (MiaConfig.isOn)
                checkBeaconAlerts();
        }
    };

    private Handler handler = new Handler();
    /**
     * One-shot broadcast of setup-done, posted only when BLE is missing; removing its own callback
     * clears any copies still queued.
     */
    private Runnable setupDoneRunnable = new Runnable() {
        @Override
        public void run() {
            sendSetupDone();
            handler.removeCallbacks(setupDoneRunnable);
        }
    };

    /**
     * Linear search for the first beacon whose uuid, major and minor all match, or null if none
     * does; uuid must be non-null because equals is called on it.
     */
    private MiaBeacon findBeacon(String uuid, int major, int minor) {
        MiaBeacon result = null;
        for (MiaBeacon mb : MiaConfig.list) {
            if (major == mb.major && minor == mb.minor && uuid.equals(mb.uuid)) {
                result = mb;
                break;
            }
        }
        return result;
    }

    void updateScanState(boolean scan) {
    }

    public boolean isBleServiceConnected() {
        return bleSdk != null;
    }

    /**
     * Broadcast, not an activity start; the activity flags are attached but have no effect on a
     * broadcast delivery.
     */
    void sendMiaAlertBroadcast() {
        Intent intent = new Intent("com.elravia.beacon.MiaEventReceiver");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.elravia.mia.MIA_NOTI", "com.elravia.mia.MIA_ALERT");

        if (debug.DEBUG_UNBLOCK)
            Log.d("PnTMiaService", " >>>>>> MIA_ALERT sendBroadcast() ");

        sendBroadcast(intent);
    }

    /**
     * Also stores the adapter in bluetoothAdapter as a side effect, so it may replace the one set
     * by initBluetoothAdapter.
     */
    boolean checkBluetoothLe() {
        boolean hasBle;

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            hasBle = false;
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            hasBle = bluetoothAdapter != null;
        }

        return hasBle;
    }

    /**
     * Shows the toast only when the device lacks the BLE feature or has no adapter.
     */
    public void showBluetoothUnsupported() {
        if (!this.checkBluetoothLe()) {
            String text = "Error: bluetooth not supported";
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only logs; it does not try to enable Bluetooth. It dereferences bluetoothAdapter, so it must
     * run only after an adapter was found, as onCreate does.
     */
    public void setUpBluetooth() {

        if (debug.DEBUG_UNBLOCK)
            Log.d("PnTMiaService", "setUp");

        if (!bluetoothAdapter.isEnabled()) {
            if (debug.DEBUG_UNBLOCK)
                Log.e("PnTMiaService", "Bluetooth is not enabled");
        }
    }

    private void scheduleSetupDone(int delayMillis) {
        handler.postDelayed(setupDoneRunnable, delayMillis);
    }

    /**
     * Binder handed to clients in onBind; forwarding methods fall back to 0, false or an empty
     * array whenever the BLE service is not connected.
     */
    private final IPnTMiaService.Stub binder = new IPnTMiaService.Stub() {

        @Override
        public int AddScan(String setupName) throws RemoteException {
            return bleSdk != null ? bleSdk.AddScan(setupName) : 0;
        }

        @Override
        public int AddScanIfNotEmpty(String strSetupName) throws RemoteException {
            return bleSdk != null ? bleSdk.AddScanIfNotEmpty(strSetupName) : 0;
        }

        @Override
        public void BroadcastReceive(boolean active) {
            // Only registers; passing false does nothing, and unregistering is left to the no-scan
            // broadcast and onDestroy.
            if (active && receiverRegistered == false) {
                registerReceiver(beaconReceiver, createBeaconFilter());
                receiverRegistered = true;
            }
        }

        @Override
        public int GetConnNum(String strSetupName) throws RemoteException {
            if (bleSdk != null) {
                return bleSdk.GetConnNum(strSetupName);
            }
            return 0;
        }

        @Override
        public int GetNumConnection() throws RemoteException {
            return bleSdk != null ? bleSdk.GetNumConnection() : 0;
        }

        @Override
        public String[] GetScanList() throws RemoteException {
            return bleSdk != null ? bleSdk.GetScanList() : new String[0];
        }

        @Override
        public int GetScanListSize() throws RemoteException {
            return bleSdk != null ? bleSdk.GetScanListSize() : 0;
        }
        @Override
        public void HeartBeat(String strSetupName) throws RemoteException {
            if (bleSdk != null) bleSdk.HeartBeat(strSetupName);
        }


        @Override
        public boolean Init() throws RemoteException {
            return bleSdk != null && bleSdk.Init();
        }

        @Override
        public boolean IsBleEnabled() throws RemoteException {

            if (bleSdk != null) {
                return bleSdk.IsBleEnabled();
            }

            return false;

        }

        @Override
        public boolean IsBleEquipped() throws RemoteException {
            if (bleSdk != null) {
                return bleSdk.IsBleEquipped();
            }
            return false;
        }

        @Override
        public boolean IsScanListSuspended() throws RemoteException {
            return bleSdk != null && bleSdk.IsScanListSuspended();
        }

        @Override
        public int RemoveScan(String setupName) throws RemoteException {
            return bleSdk != null ? bleSdk.RemoveScan(setupName) : 0;
        }

        @Override
        public void RemoveScanAll() throws RemoteException {
            if (bleSdk != null) bleSdk.RemoveScanAll();
        }

        @Override
        public int ResumeScanList() throws RemoteException {
            return bleSdk != null ? bleSdk.ResumeScanList() : 0;
        }

        @Override
        public int RunCalibrationManager(String uuid, String major, String minor, String writeUUID) throws RemoteException {
            return bleSdk != null ? bleSdk.RunCalibrationManager(uuid, major, minor, writeUUID) : 0;
        }

        @Override
        public int RunDistanceManager(String name, String uuid, String major, String minor) throws RemoteException {
            return bleSdk != null ? bleSdk.RunDistanceManager(name, uuid, major, minor) : 0;
        }


        @Override
        public int RunSignalManager(String serial, String uuid, String major, String minor) throws RemoteException {
            return bleSdk != null ? bleSdk.RunSignalManager(serial, uuid, major, minor) : 0;
        }


        @Override
        public int StopAllCalibrationManager(String strSetupName) throws RemoteException {
            return bleSdk != null ? bleSdk.StopAllCalibrationManager(strSetupName) : 0;
        }

        @Override
        public int StopAllDistanceManager(String strSetupName) throws RemoteException {
            return bleSdk != null ? bleSdk.StopAllDistanceManager(strSetupName) : 0;
        }

        @Override
        public int StopCalibrationManager(String serial, String uuid, String major, String minor) throws RemoteException {
            return bleSdk != null ? bleSdk.StopCalibrationManager(serial, uuid, major, minor) : 0;
        }

        @Override
        public int StopDistanceManager(String serial, String uuid, String major, String minor) throws RemoteException {
            return bleSdk != null ? bleSdk.StopDistanceManager(serial, uuid, major, minor) : 0;
        }

        @Override
        public int StopSignalManager(String name, String uuid, String major, String minor) throws RemoteException {
            return bleSdk != null ? bleSdk.StopSignalManager(name, uuid, major, minor) : 0;
        }


        @Override
        public int SuspendScanList() throws RemoteException {
            return bleSdk != null ? bleSdk.SuspendScanList() : 0;
        }

        // Returns -1 when this service was not switched on, 0 when the BLE service is not
        // connected, otherwise the BLE result; the name is removed before asking the BLE service
        // to switch off.
        @Override
        public int SwitchOff(String strSetupName) throws RemoteException {
            int result = -1;

            if (switchedOn) {
                removePackage(strSetupName);
                // With names A and B registered, SwitchOff(A) leaves B, so switchedOn stays true;
                // SwitchOff(B) then empties the list and clears it.
                switchedOn = !hasAnyPackage();

                if (debug.DEBUG_UNBLOCK)
                    Log.d("PnTMiaService", "SwitchOff - " + strSetupName);

                result = bleSdk != null ? bleSdk.SwitchOff(strSetupName) : 0;
            }

            return result;
        }

        @Override
        public int SwitchOn(String strSetupName) throws RemoteException {
            int result;

            // Records the name even when bleSdk is null, so a later onServiceConnected or
            // SwitchOff still sees this service as on.
            switchedOn = true;
            addPackage(strSetupName);

            if (debug.DEBUG_UNBLOCK)
                Log.d("PnTMiaService", "SwitchOn - " + strSetupName);

            result = bleSdk != null ? bleSdk.SwitchOn(strSetupName) : 0;
            return result;
        }

        // Hands out the shared static list itself, so callers in the same process see and can
        // change the live data the alert checks use.
        @Override
        public List<MiaBeacon> getMiaBeacons() {
            return MiaConfig.list;
        }

        // Removes any entry with the same uuid, major and minor first, so a beacon is stored at
        // most once and its new fields replace the old ones.
        @Override
        public void addMiaBeacon(MiaBeacon beacon) {
            removeMiaBeacon(beacon);
            MiaConfig.list.add(beacon);
        }

        @Override
        public void removeMiaBeacon(MiaBeacon beacon) {
            // Breaks right after removing, which ends the loop before the iterator is advanced
            // again; only the first match is removed.
            for (MiaBeacon mb : MiaConfig.list) {
                if (mb.uuid.equals(beacon.uuid) && mb.major == beacon.major && mb.minor == beacon.minor) {
                    MiaConfig.list.remove(mb);
                    break;
                }
            }
        }

        @Override
        public int getBaseDistance() {
            return MiaConfig.baseDistance;
        }

        @Override
        public void setBaseDistance(int distance) {
            MiaConfig.baseDistance = distance;
        }

        @Override
        public boolean isVibrateOn() {
            return MiaConfig.isVibrateOn;
        }

        @Override
        public void setVibrateOn(boolean on) {
            MiaConfig.isVibrateOn = on;
        }

        @Override
        public boolean isSoundOn() {
            return MiaConfig.isSoundOn;
        }

        @Override
        public void setSoundOn(boolean on) {
            MiaConfig.isSoundOn = on;
        }

        @Override
        public boolean isBLEServiceConnected() {
            return isBleServiceConnected();
        }

        @Override
        public void addMiaBeacons(List<MiaBeacon> beacons) {
            // Appends as given, without the duplicate check that addMiaBeacon does.
            MiaConfig.list.addAll(beacons);
        }

        @Override
        public void clearMiaBeacons() {
            MiaConfig.list.clear();
        }

        @Override
        public boolean isMiaActivityOnFront() {
            return MiaConfig.isMiaActivityOnFront;
        }

        @Override
        public void setMiaActicivityOnFront(boolean on) {
            MiaConfig.isMiaActivityOnFront = on;
        }

        @Override
        public boolean isOn() {
            return MiaConfig.isOn;
        }

        @Override
        public void setOn(boolean on) {
            MiaConfig.isOn = on;
        }

        @Override
        public boolean isMonitoring() {
            return MiaConfig.mMonitor;
        }

        @Override
        public void setMonitoring(boolean monitor) {
            MiaConfig.mMonitor = monitor;
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder into the IPnTBleSdk proxy that every forwarding call uses.
            bleSdk = IPnTBleSdk.Stub.asInterface(service);

            if (debug.DEBUG_UNBLOCK)
                Log.d("PnTMiaService", "onServiceConnected");

            try {
                // Sent before Init so listeners learn the connection exists even if initialization
                // then fails.
                sendSetupDone();

                if (!bleSdk.Init()) {
                    if (debug.DEBUG_UNBLOCK)
                        Log.e("PnTMiaService", "PJH-onServiceConnected: Unable to initialize BeaconScanService");
                }

                // When monitoring is on, this app's own key is switched on in the BLE service,
                // recorded in packageNames and the receiver registered; otherwise a previous
                // switch-on is undone.
                if (MiaConfig.isOn) {
                    bleSdk.SwitchOn(getPackageKey());
                    addPackage(getPackageKey());
                    if (debug.DEBUG_UNBLOCK)
                        Log.d("PnTMiaService", "SwitchOn - onServiceConnected" + getPackageKey());
                    registerReceiver(beaconReceiver, createBeaconFilter());
                    receiverRegistered = true;
                    switchedOn = true;
                } else if (switchedOn) {
                    if (debug.DEBUG_UNBLOCK)
                        Log.d("PnTMiaService", "SwitchOff - onServiceConnected" + getPackageKey());
                    removePackage(getPackageKey());
                    bleSdk.SwitchOff(getPackageKey());
                    switchedOn = false;
                }
            } catch (RemoteException e) {
                // A RemoteException here stops the remaining steps, so the switch state may be
                // left partly applied.
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes all forwarding calls return their fallbacks until the
            // service reconnects.
            bleSdk = null;
        }
    };

    private void addPackage(String packageName) {
        synchronized (packageNames) {
            // Checked so the list stays free of duplicates and one removal clears a name.
            if (!packageNames.contains(packageName))
                packageNames.add(packageName);
        }
    }

    private boolean hasPackage(String packageName) {
        synchronized (packageNames) {
            return packageNames.contains(packageName);
        }
    }

    private boolean hasAnyPackage() {
        synchronized (packageNames) {
            return !packageNames.isEmpty();
        }
    }

    private void removePackage(String packageName) {
        synchronized (packageNames) {
            // Removes only the first equal entry and breaks immediately, so the foreach loop does
            // not continue over the changed list.
            for (String pn : packageNames) {
                if (pn.equals(packageName)) {
                    int idx = packageNames.indexOf(pn);
                    packageNames.remove(idx);

                    if (debug.DEBUG_UNBLOCK)
                        Log.w("PnTMiaService", "Package removed - " + pn);
                    break;
                }
            }
        }
    }

    /**
     * Duration rule: level 100, used for a lost beacon, gives 5000 ms and is capped to 3000; level
     * 2 gives 200 ms; level 40 gives 4000 ms, capped to 3000.
     */
    private synchronized void playAlert(String alias, int level) {
        int v = level != 100 ? level * 100 : 5000;
        int fixedLength = 3000;
        if (v > fixedLength)
            v = fixedLength;

        // play vibrate
        if (MiaConfig.isVibrateOn) {
            // Vibrates once for v milliseconds and only when vibration is enabled in MiaConfig.
            Vibrator vibs = (Vibrator)getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibs.vibrate(v);
        }

        // play sound
        if (MiaConfig.isSoundOn) {
            try {
                // Creating a ToneGenerator can throw, which is why the sound part is wrapped and
                // only logs on failure.
                final ToneGenerator tg = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                tg.startTone(92, 3000);
                // Releases the generator after 3 seconds, when the 3000 ms tone has ended, so each
                // alert frees its own audio resources.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tg.release();
                    }
                }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendRemoveAlert(String alias, String uuid, int major, int minor, double distance) {
        // Starts an activity from the service context, which needs FLAG_ACTIVITY_NEW_TASK;
        // SINGLE_TOP and CLEAR_TOP let a running instance receive the intent.
        Context ctx = getBaseContext();

        // Same action as sendShowAlert; the MIA_ALERT extra tells the receiving activity to remove
        // the alert rather than show one.
        Intent intent = new Intent("com.elravia.beacon.action.MIA_VIEW");
        intent.putExtra("com.elravia.mia.MIA_ALERT", "com.elravia.mia.REMOVE_ALERT");
        intent.putExtra("com.elravia.mia.MIA_NAME", alias);
        intent.putExtra("com.elravia.mia.MIA_UUID", uuid);
        intent.putExtra("com.elravia.mia.MIA_MAJOR", major);
        intent.putExtra("com.elravia.mia.MIA_MINOR", minor);
        intent.putExtra("com.elravia.mia.MIA_DISTANCE", distance);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);

    }

    /*
        Mia Alert Activity를 조작
     */
    private void sendShowAlert(String alias, String uuid, int major, int minor, int level, double distance, int rssi) {
        // Carries the level and rssi in addition to the fields sendRemoveAlert sends, so the
        // activity can show how far the beacon is.
        Context ctx = getBaseContext();

        Intent intent = new Intent("com.elravia.beacon.action.MIA_VIEW");
        intent.putExtra("com.elravia.mia.MIA_ALERT", "com.elravia.mia.SHOW_ALERT");
        intent.putExtra("com.elravia.mia.MIA_NAME", alias);
        intent.putExtra("com.elravia.mia.MIA_UUID", uuid);
        intent.putExtra("com.elravia.mia.MIA_MAJOR", major);
        intent.putExtra("com.elravia.mia.MIA_MINOR", minor);
        intent.putExtra("com.elravia.mia.MIA_RSSI", rssi);
        intent.putExtra("com.elravia.mia.MIA_DISTANCE", distance);
        intent.putExtra("com.elravia.mia.ALERT_LEVEL", level);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        ctx.startActivity(intent);
    }

    /**
     * Keeps a newest-first text log in MiaConfig.alert_str when the alert activity is not in
     * front.
     */
    private synchronized void displayAlert(String text) {
        if (debug.DEBUG_UNBLOCK) Log.d("PnTMiaService", "displayAlert:text=" + text);
        // The count is checked before adding, so the buffer grows to 11 lines and the 12th call
        // clears it before adding its own line.
        if (MiaConfig.linecount > 10) {
            MiaConfig.alert_str = "";
            MiaConfig.linecount = 0;
        }

        MiaConfig.alert_str = text + "\n" + MiaConfig.alert_str;
        MiaConfig.linecount++;
    }

    /**
     * Lost-beacon check run by the timer; synchronized on this service, like playAlert and
     * displayAlert, so alerts from the timer do not interleave with one another.
     */
    private synchronized void checkBeaconAlerts() {
        Iterator beaconIterator = MiaConfig.list.iterator();

        while(beaconIterator.hasNext()) {
            MiaBeacon mb = (MiaBeacon)beaconIterator.next();
            if (debug.DEBUG_UNBLOCK) Log.w("PnTMiaService", String.format("sendAlert:alias=%s,  uuid=%s, major=%d, minor=%d, lastScanTime=%d, lastAlerttime=%d", mb.alias, mb.uuid, mb.major, mb.minor, mb.lastScanTime, mb.lastAlertTime));
            long now = (new Date()).getTime();
            if (MiaConfig.isOn && MiaConfig.mMonitor) {
                // lastScanTime > 0 skips beacons never seen. Example: last seen at t = 0 s with
                // the check at t = 12 s gives 12000 > 10000, so an alert fires. lastScanTime is
                // not changed here, so the alert repeats on every tick until the beacon is seen
                // again.
                if (mb.lastScanTime > 0L && now - mb.lastScanTime > 10000L) {
                    if (debug.DEBUG_UNBLOCK) {
                        Log.w("PnTMiaService", String.format("sendAlert - %s:lastScanTime=%d, current=%d, diff=%d", mb.alias, mb.lastScanTime, now, now - mb.lastScanTime));
                    }

                    // Level 100 marks lost; it is also passed as the distance, and rssi -100 is
                    // passed in place of a real reading.
                    mb.prev_level = 100;
                    mb.lastAlertTime = now;
                    if (MiaConfig.isMiaActivityOnFront) {
                        sendShowAlert(mb.alias, mb.uuid, mb.major, mb.minor, mb.prev_level, (double)mb.prev_level, -100);
                    } else {
                        displayAlert(String.format("%s: 범위안에 없음!!!", mb.alias));
                    }

                    // Level 100 makes playAlert use its maximum 3000 ms vibration.
                    this.playAlert(mb.alias, 100);
                }
            }
        }

    }

    /**
     * Covers the three actions handled in beaconReceiver: beacon data, scan started and scan
     * stopped.
     */
    private static IntentFilter createBeaconFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(com.elravia.common.coupon_config.ACTION_IBCON_DATA);
        intentFilter.addAction(com.elravia.common.coupon_config.ACTION_IBCON_SCAN);
        intentFilter.addAction(com.elravia.common.coupon_config.ACTION_IBCON_NOSCAN);

        return intentFilter;
    }

    /**
     * Does nothing unless monitoring is on and the beacon is registered; every accepted sample
     * refreshes lastScanTime, which is what keeps checkBeaconAlerts quiet.
     */
    public void onBeaconData(String uuid, int major, int minor, int rssi, int txPower, double distance, int calibration) {

        if (MiaConfig.isOn && MiaConfig.mMonitor) {
            MiaBeacon mb = findBeacon(uuid, major, minor);

            if (mb != null) {
                int level = 0;

                long now = (new Date()).getTime();

                mb.lastScanTime = now;

                if (calibration != -1000)
                    if (debug.DEBUG_UNBLOCK) Log.d("PnTMiaService", String.format("cv=%d", calibration));

                if (debug.DEBUG_UNBLOCK) Log.d("PnTMiaService", String.format("rssi=%d, distance=%f(m)", rssi, distance));
                // The near threshold is 20% of baseDistance. With baseDistance 10 the threshold is
                // 2.0 m; distance 3.5 gives level (int)(3.5 + 1 - 2.0) = 2, and any distance above
                // the threshold gives level 1 or more.
                if (distance  > MiaConfig.baseDistance * 0.2)
                    level = (int) (distance + 1 - MiaConfig.baseDistance * 0.2);

                if (debug.DEBUG_UNBLOCK)
                    Log.d("PnTMiaService", String.format("uuid=%s, major=%d, minor=%d, rssi=%d, level=%d, prev_level=%d, distance=%f, cali_value=%d",
                            uuid, major, minor, rssi, level, mb.prev_level, distance, calibration));

                // Same threshold as the level rule, so the near branch always has level 0.
                if (distance <= MiaConfig.baseDistance * 0.2) {
                    mb.prev_level = 0;

                    updateScanState(MiaConfig.isOn);

                    // A calibration value other than -1000, the receiver's default when the extra
                    // is absent, is signalled to the activity by making the distance negative.
                    if(calibration != -1000) {
                        distance = -1.0 * distance;
                    }
                    if (MiaConfig.isMiaActivityOnFront) {
                        sendRemoveAlert(mb.alias, uuid, major, minor, distance);
                    } else {
                        displayAlert(String.format("%s:가까이 있음, 거리=%2.2fm",
                                mb.alias, distance));
                    }
                } else {
                    // Limits far alerts to one per second per beacon; a sample 400 ms after the
                    // last alert only logs.
                    if (now - mb.lastAlertTime >= 1 * 1000) {
                        mb.lastAlertTime = now;

                        sendMiaAlertBroadcast();

                        if (calibration != -1000) {
                            distance = -1.0 * distance;
                        }
                        if (MiaConfig.isMiaActivityOnFront) {
                            sendShowAlert(mb.alias, mb.uuid, mb.major, mb.minor, level, distance, rssi);
                        } else {
                            displayAlert(String.format("%s: 거리=%2.2fm, rssi=%d, level=%d",
                                    mb.alias, distance, rssi, level));
                        }
                        // playAlert gets the level from the same sample, so vibration grows 100 ms
                        // per level up to its 3000 ms cap.
                        this.playAlert(mb.alias, level);
                    } else {
                        if (debug.DEBUG_UNBLOCK)
                            Log.d("PnTMiaService", "current-mia.lastAlertTime=" + (now - mb.lastAlertTime));
                    }

                    // Updated on every far sample, including throttled ones, so prev_level follows
                    // the newest reading.
                    mb.prev_level = level;
                }
            }
        }

    }

    private final BroadcastReceiver beaconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (com.elravia.common.coupon_config.ACTION_IBCON_DATA.equals(action)) {
                String uuid = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_UUID);
                String major = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_MAJOR);
                String minor = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_MINOR);
                String rssi = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_AVR_RSSI);
                String txPower = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_TXPOWER);
                String deviceName = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_NAME);
                String macAddress = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_ADDR);
                // Distance defaults to -1 when the extra is missing, which is at or below the near
                // threshold for any non-negative baseDistance.
                Double distance = intent.getDoubleExtra(com.elravia.common.coupon_config.EXTRA_DISTANCE, -1);
                int approachType = intent.getIntExtra(com.elravia.common.coupon_config.EXTRA_APPROACH_TYPE, 0);
                int approachStrength = intent.getIntExtra(com.elravia.common.coupon_config.EXTRA_APPROACH_STRENGTH, 0);
                // -1000 is the default when no calibration extra is sent; onBeaconData treats only
                // other values as calibrated.
                int cv = intent.getIntExtra(com.elravia.common.coupon_config.EXTRA_CALIBRATION, -1000);

                if (MiaConfig.isOn && bleSdk != null) {
                    long now = (new Date()).getTime();

                    try {
                        synchronized (packageNames) {
                            // Sends all registered names at most once per 10 seconds, checked and
                            // sent while holding the list lock so the list cannot change during
                            // the call.
                            if (now - lastHeartBeatTime > 10000 && packageNames.size() > 0) {
                                Log.d("PnTMiaService", "Heart Beat: " + packageNames.get(0));
                                bleSdk.HeartBeats(packageNames);
                                lastHeartBeatTime = now;
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // The heartbeat above still runs for events without a uuid; only beacon processing
                // is skipped.
                if (uuid == null)
                    return;

                int majorValue, minorValue, rssiValue, txPowerValue;
                // Integer.parseInt also throws NumberFormatException for null, so an event missing
                // any of these four extras is dropped here.
                try {
                    majorValue = Integer.parseInt(major);
                    minorValue = Integer.parseInt(minor);
                    rssiValue = Integer.parseInt(rssi);
                    txPowerValue = Integer.parseInt(txPower);
                } catch (NumberFormatException e) {
                    if (debug.DEBUG_UNBLOCK)
                        Log.w("PnTMiaService", "Invalid beacon data");
                    return;
                }

                onBeaconData(uuid, majorValue, minorValue
                        , rssiValue, txPowerValue, distance, cv);

            } else if (com.elravia.common.coupon_config.ACTION_IBCON_SCAN.equals(action)) {
                String pn = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_APP_NAME);

                // Scan-state broadcasts from packages this service never switched on are ignored.
                if (hasPackage(pn)) {
                    scanActive = true;

                    updateScanState(true);
                }
            } else if (com.elravia.common.coupon_config.ACTION_IBCON_NOSCAN.equals(action)) {
                String pn = intent.getStringExtra(com.elravia.common.coupon_config.EXTRA_APP_NAME);

                if (hasPackage(pn)) {
                    // The receiver unregisters itself, so later data events stop arriving until
                    // BroadcastReceive(true) or a reconnect with monitoring on registers it again.
                    unregisterReceiver(beaconReceiver);
                    receiverRegistered = false;
                    scanActive = false;

                    updateScanState(false);
                }
            }
        }
    };

    /**
     * Per-app key used when this service itself switches the BLE service on or off, such as
     * "com.example.app_Mia".
     */
    private String getPackageKey() {
        return getApplicationContext().getPackageName()+"_Mia";
    }

    private void sendSetupDone() {
        Intent intent = new Intent("com.elravia.SETUP_DONE_MIA");

        sendBroadcast(intent);
    }

    /**
     * First run after 10 seconds, then every 10 seconds; the task checks MiaConfig.isOn on each
     * run.
     */
    private void startAlertTimer() {
        this.alertTimer = new Timer();
        this.alertTimer.schedule(alertTask,10000,10000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (debug.DEBUG_UNBLOCK)
            Log.d("PnTMiaService", "onBind");

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (debug.DEBUG_UNBLOCK)
            Log.d("PnTMiaService", "onUnbind");

        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        // With BLE present the BLE service is bound and setup-done comes from onServiceConnected;
        // without it setup-done is broadcast after 3 seconds so clients are not left waiting.
        if (initBluetoothAdapter()) {
            Intent sdkServiceIntent = new Intent(this, PnTBleService.class);
            boolean r = bindService(sdkServiceIntent, serviceConnection, BIND_AUTO_CREATE);
            // Set whether or not bindService returned true, so onDestroy still unbinds.
            bleServiceBound = true;

            if (debug.DEBUG_UNBLOCK)
                Log.e("PnTMiaService", "Bind Service: sdkServiceIntent=" + r);

            updateScanState(MiaConfig.isOn);

            showBluetoothUnsupported();
            setUpBluetooth();
        } else {
            if (debug.DEBUG_UNBLOCK)
                Log.w("PnTMiaService", "BLE is not supported!!!!!");
            scheduleSetupDone(3000);
        }

        // Started in both branches, so onDestroy can always cancel it.
        startAlertTimer();
    }

    /**
     * Returns true only with a non-null adapter and the BLE system feature; any exception or
     * NoClassDefFoundError is swallowed and counts as false.
     */
    private boolean initBluetoothAdapter() {
        boolean b = false;

        try {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null) {
                b = false;
            } else {
                b = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            }
        } catch (NoClassDefFoundError | Exception e) {
        }

        return b;
    }

    @Override
    public void onDestroy() {
        if (debug.DEBUG_UNBLOCK)
            Log.d("PnTMiaService", "onDestroy");

        try {
            // Switches off only this app's key in the BLE service; names added by other SwitchOn
            // calls are not switched off here.
            if (switchedOn && bleSdk != null) {
                bleSdk.SwitchOff(getPackageKey());
                switchedOn = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        alertTimer.cancel();

        if (bleServiceBound) {
            unbindService(serviceConnection);
            bleServiceBound = false;
        }

        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(beaconReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (debug.DEBUG_UNBLOCK)
            Log.d("PnTMiaService", "onStartCommand()");

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and rebinds the BLE service.
        return Service.START_STICKY;
    }

}
