/*
 * Runs an Android background service that scans for iBeacon advertisements in a repeating
 * start/stop duty cycle and turns each sighting into smoothed signal, distance, approach,
 * calibration and battery values for client packages. Client apps reach it through the IPnTBleSdk
 * binder stub, whose methods each forward to a method here. switchOn and switchOff move the shared
 * static refCount, and scanning only runs while that count is above zero and the static
 * authenticated flag is set. Each scan result first passes onLeScanResult, which keeps
 * beaconScanMap (a bounded table of recently seen beacons) and announces changes of the strongest
 * UUID; it then goes to mainHandler, where onScanDevice parses the record, feeds the per-beacon
 * trackers and hands the result to listeners and a broadcast. Two Timers run beside the scan: one
 * ages registry entries whose heartbeats stopped, the other drops beacons not seen for a cleanup
 * interval.
 */
package com.elravia.ble_sdk.v4sdfs;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.elravia.auth.callback.AuthCallback;
import com.elravia.beacon.api.v4sdfs.PnTPresenceMonService;
import com.elravia.common.BeaconScanInfo;
import com.elravia.common.IPnTBleSdk;
import com.elravia.common.coupon_config;
import com.elravia.common.debug;
import com.elravia.common.presence_config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * SDK Main Service class
 *
 */
public class PnTBleService extends Service {
    private static final String tag = "PnTBleService";

    /**
     * Set in checkBleSupport and again in initAdapter. On the stop path, setScanning treats null
     * as a reason to reschedule instead of stopping.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Only set on API 21 and up, in initAdapter. While it is null, setScanning falls back to the
     * BluetoothAdapter startLeScan/stopLeScan calls.
     */
    private BluetoothLeScanner leScanner;    
    /**
     * True while the Bluetooth adapter is on; refreshBleState and stateReceiver set it.
     * scheduleScanCycle only posts the next stop step, and scanTimerTask only checks timeouts,
     * while it is true. So with Bluetooth off the duty cycle halts until STATE_ON arrives.
     */
    private boolean bScanning = false;
    private boolean scanRetry = false;
    /**
     * True from a successful scan start until the next stop. setScanning uses it so that a start
     * while already scanning, or a stop while idle, does nothing.
     */
    private boolean scanActive = false; 
    private boolean restartPending = false; 
    private Context appContext;
    private BeaconRegistry beaconRegistry;
    
    public int sleepFlag = 0;
    long bleOnTime; 
    final int stateTimeout = 6001; 
    final int sleepTimeout = 1000; 
    final int scanTimeout = 1500; 
    /**
     * Wall-clock time of the latest beacon passed to broadcastBeaconData. checkTimeouts measures
     * each client's silence against this value, not against the current time, so while no beacon
     * data arrives no entry ages.
     */
    private long lastDataTime; 
    long bleOffTime; 
    
    private BleDevice accelerometer; 
    /**
     * Static, so it is shared by every instance in the process. setScanning refuses to start a
     * scan until it is true.
     */
    private static boolean authenticated = false; 
    /**
     * Number of active switchOn calls across all client packages, lowered by switchOff and by
     * checkTimeouts and clamped at zero. Starting a scan, scheduling a cycle step and posting the
     * sleep-to-start step all require it to be above zero.
     */
    static int refCount = 0; 
    private int scanCounter=0; 
    
    protected HashMap<String, Integer> sdkIntMap = new HashMap<String, Integer>(); 
    protected HashMap<String, LeScanTask> sdkBeaconMap = new HashMap<String, LeScanTask>(); 
    
    // per-beacon managers
    private DistanceManager distanceManager;
    private SignalManager signalManager; 
    private StrongestBeaconManager strongestManager; 
    private ApproachManager approachManager; 
    private BattLevelManager battLevelManager; 
    private CalibrationManager calibrationManager; 
    
    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;
    private ScanCallback scanCallback = null;
    
    protected String strongestUuid = "init UUID";
    private LegacyScanHelper legacyScanHelper;
    /**
     * Recently seen beacons keyed by BleUtils.makeId(uuid, major, minor), holding at most
     * BleConfig.beaconLimit entries. It is a concurrent map because the scan path writes it while
     * the cleanup Timer thread removes from it.
     */
    private ConcurrentHashMap<String, BeaconScanInfo> beaconScanMap = new ConcurrentHashMap<String, BeaconScanInfo>();
    private Timer scheduleTimer;
    private Timer cleanupTimer;
    private TimerTask cleanupTask;
    /**
     * Both handlers bind to the looper of the thread that constructs the service. The duty-cycle
     * runnables and LeScanTask therefore run on that thread, one at a time.
     */
    private Handler mainHandler = new Handler();
    private Handler workHandler = new Handler();
    /**
     * Static and shared by all instances. addListener skips duplicates, and the notify methods
     * call each listener in insertion order on the calling thread.
     */
    private static ArrayList<BleCallback> listeners = new ArrayList<BleCallback>();
    
    /**
     * Starts BLE toggle
     */
    @Override
    public void onCreate()
    {
        // The trackers and the registry must exist before any callback can reach onScanDevice. The
        // adapter is read and bScanning set before the receiver and timers start, since both of
        // those read it.
        initComponents();
        checkBleSupport();
        refreshBleState();        
        registerStateReceiver();
               
        startScheduleTimer();
        startCleanupTimer();
        
        // Below API 21 a helper drives the older scan API; releaseResources stops it under the
        // same version check.
        if (BleUtils.getSdkVersion() < 21) {
            legacyScanHelper = new LegacyScanHelper(this.getApplicationContext());
            legacyScanHelper.start();
        }
    }
    
    private void stopScanning() 
    {
        setScanning(false);
    }       
    
    /**
     * Cancels the pending duty-cycle steps and both Timers. A cancelled Timer cannot be scheduled
     * again, so only a new service instance restarts the background checks.
     */
    private void clearScanState() 
    {
        workHandler.removeCallbacks(scanStopRunnable);
        workHandler.removeCallbacks(scanStartRunnable);            
        cleanupTimer.cancel();
        scheduleTimer.cancel();
        beaconScanMap.clear();
    }
    
    private void releaseResources() 
    {
        // The state receiver is unregistered first, so a Bluetooth state change arriving during
        // teardown no longer reaches setScanning.
        unregisterReceiver(stateReceiver);
        if (BleUtils.getSdkVersion() < 21) legacyScanHelper.stop();
        stopScanning();
        clearScanState();
    }

    /**
     * Returns the UUID part of the beaconScanMap entry with the highest RSSI, or null when the map
     * is empty. An entry at -200 or lower is never chosen. The strict comparison keeps the first
     * of several equal readings in iteration order; for example, entries at -70, -62 and -62 yield
     * the first -62 entry's UUID.
     */
    private String getStrongestUuid() 
    {
        int maxRssi = -200;
        String strongestUuid = null;
        Iterator<String> iterator = this.beaconScanMap.keySet().iterator();
        
        while (iterator.hasNext()) 
        {
            String id = iterator.next();
            BeaconScanInfo scanInfo = this.beaconScanMap.get(id);
            
            if (scanInfo != null) 
            {
                if(debug.DEBUG_StrongestUUID) Log.d("StrongestUUID", "GetStrongestUUID Id:" + id + ", rssi=" + scanInfo.getRssi());
                if(maxRssi < scanInfo.getRssi()) 
                {                
                    maxRssi = scanInfo.getRssi();
                    strongestUuid = BleUtils.getUuidFromId(id);
                    if(debug.DEBUG_StrongestUUID) Log.d("StrongestUUID", "strongestUuid:" + strongestUuid + ", maxRssi=" + maxRssi);
                }
            }
        }
        if(debug.DEBUG_StrongestUUID) Log.d("StrongestUUID", "return strongestUuid:" + strongestUuid);
        return strongestUuid;
    }
        
    private boolean isAuthenticated() 
    {
        return authenticated;
    }
    
    /**
     * Lowercase digits, so both hex helpers produce lowercase output. formatUuid and
     * onLeScanResult upper-case it afterwards.
     */
    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two hex digits, high nibble first. Masking with 0xFF maps negative bytes
     * to 0..255; for example, {0x1A, (byte)0xFF} gives "1aff".
     */
    public static String bytesToHex(byte[] bytes) 
    {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) 
        {
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexDigits[(v & 0xF0) >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static void addListener(BleCallback l) 
    {
        // Adding a listener that is already present (by equals) has no effect, so each listener is
        // notified at most once per event.
        if (listeners.indexOf(l) == -1) listeners.add(l);
    }
    
    public static void notifyListeners(String mUUID, float distance, float velocity) 
    {
        // Packs the UUID, distance and velocity, in that order, into a three-element array for
        // every listener.
        Object[] data = new Object[3];
        data[0] = mUUID;
        data[1] = new Float(distance);
        data[2] = new Float(velocity);
        
        for (BleCallback l : listeners) 
        {
            l.onBeaconValues(data); 
        }        
    }    
    
    /**
     * Reacts only to adapter STATE_ON and STATE_OFF. The intermediate turning states and a missing
     * extra, which reads as ERROR, are ignored.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(final Context context, final Intent intent) 
        {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) 
            {
                final int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                if (state == BluetoothAdapter.ERROR) 
                    return;

                if (state == BluetoothAdapter.STATE_ON) 
                {
                    // The flags are reset before setScanning(true) so a stale scanActive cannot
                    // skip the start. setScanning then posts the first stop step, which leads into
                    // the normal sleep/scan cycle.
                    bleOnTime = new Date().getTime();
                    bScanning = true;
                    scanRetry = false;
                    scanActive = false;
                    setScanning(true);
                } 
                else if (state == BluetoothAdapter.STATE_OFF) 
                {
                    bleOffTime = new Date().getTime();
                    bScanning = false;
                    
                    // This runs while scanActive is still true, so it really stops the scanner;
                    // the flag is cleared again afterwards. The following scheduleScanCycle only
                    // clears pending steps, because bScanning is now false, unless
                    // presence_config.POOR_BT makes it try to re-enable the adapter.
                    setScanning(false);
                    scanActive = false;      
                    
                    scheduleScanCycle(sleepTimeout); 
                }
            }
        }
    };
    
    /**
     * Builds a JSON body with the package name and a single-space deviceInfo, then runs AuthTask
     * against baseUrl; the outcome arrives later in authCallback. A JSONException only prints a
     * trace, and the task still runs with whatever was accumulated.
     */
    private void authenticate(String packageName, String baseUrl) 
    {
        JSONObject jsonObj = new JSONObject();
        try 
        {
            jsonObj.accumulate("packageName", packageName);
            jsonObj.accumulate("deviceInfo", " ");
        } 
        catch (JSONException e) 
        {
            e.printStackTrace();
        }

        AuthTask authTask = new AuthTask(appContext, jsonObj, packageName, authCallback);
        authTask.execute(new String[] { baseUrl });      
    }
    
    /**
     * Passes the beacon's data to the listeners and broadcasts it.
     */
    private void broadcastBeaconData(String uuid, String major, String minor,
            String rssi, String avr_rssi, String txPower, String name,
            String addr, double distance, int approachType,
            int approachStrength, int calibration, float sensorValue, int bLevel) 
    {
        // Listeners get the values as a 14-element array in parameter order, with the numeric
        // values boxed. BleCallback implementations read the values by these index positions.
        Object[] obj = new Object[14];
        obj[0] = uuid;
        obj[1] = major;
        obj[2] = minor;
        obj[3] = rssi;
        obj[4] = avr_rssi;
        obj[5] = txPower;
        obj[6] = name;
        obj[7] = addr;
        obj[8] = new Double(distance);
        obj[9] = new Integer(approachType);
        obj[10] = new Integer(approachStrength);
        obj[11] = new Integer(calibration);
        obj[12] = new Float(sensorValue);
        obj[13] = new Integer(bLevel);

        for (BleCallback l : listeners) 
        {
            l.onBeaconData(obj); 
        }        

        // The same values go into a broadcast. FLAG_RECEIVER_REGISTERED_ONLY limits delivery to
        // receivers registered at runtime, not to those declared in a manifest.
        Intent intent = new Intent(coupon_config.ACTION_IBCON_DATA);
        intent.putExtra(coupon_config.EXTRA_UUID, uuid);
        intent.putExtra(coupon_config.EXTRA_MAJOR, major);
        intent.putExtra(coupon_config.EXTRA_MINOR, minor);
        intent.putExtra(coupon_config.EXTRA_RSSI, rssi);
        intent.putExtra(coupon_config.EXTRA_AVR_RSSI, avr_rssi);
        intent.putExtra(coupon_config.EXTRA_TXPOWER, txPower);
        intent.putExtra(coupon_config.EXTRA_NAME, name);
        intent.putExtra(coupon_config.EXTRA_ADDR, addr);
        intent.putExtra(coupon_config.EXTRA_DISTANCE, distance);
        intent.putExtra(coupon_config.EXTRA_APPROACH_TYPE, approachType);
        intent.putExtra(coupon_config.EXTRA_APPROACH_STRENGTH, approachStrength);
        intent.putExtra(coupon_config.EXTRA_CALIBRATION, calibration);
        intent.putExtra(coupon_config.EXTRA_SENSORVALUE, sensorValue);
        intent.putExtra(coupon_config.EXTRA_BATTLEVEL, bLevel);
        intent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        sendBroadcast(intent);              
    }
    
    private void broadcastScanState(boolean bState, String packageName) 
    {
        Intent intent = null;
        // Uses two different actions for on and off; both carry the package name of the client
        // that switched.
        if (bState) 
        {
            intent = new Intent(coupon_config.ACTION_IBCON_SCAN);
            intent.putExtra(coupon_config.EXTRA_APP_NAME, packageName);
        }
        else 
        {
            intent = new Intent(coupon_config.ACTION_IBCON_NOSCAN);
            intent.putExtra(coupon_config.EXTRA_APP_NAME, packageName);
        }       
        sendBroadcast(intent);      
    }        
    
    private void parseAdvertisement(byte[] advertisedData, BeaconFields beaconFields) 
    {
        bytesToSpacedHex(advertisedData);
                
        int majorTemp = (((int) advertisedData[25] & 0xff) * 256)
                + ((int) advertisedData[26] & 0xff);
        
        int minorTemp = (((int) advertisedData[27] & 0xff) * 256) + ((int) advertisedData[28] & 0xff);
        
        // walk the length/type/data records
        int startByte = 0;
        // Each record is one length byte (counting the type byte plus data), then the type, then
        // length-1 data bytes. For example, 02 01 06 has length 2, type 0x01 and one data byte,
        // and the next record starts 3 bytes later. A zero length ends the walk at the padded
        // tail, and a length byte of 128 or more reads as negative because Java bytes are signed,
        // which also ends it.
        while (startByte + 1 < advertisedData.length) 
        {
            int length = advertisedData[startByte];
            if (length < 1) 
            {
                break;
            }

            int fieldType = (int) advertisedData[startByte + 1] & 0xff;

            // A record that claims more bytes than remain ends the walk instead of reading past
            // the array.
            if ((startByte + length + 1) > advertisedData.length)
            {
                break;
            }        
            
            // Despite its name, this holds the data bytes of every record type, without the length
            // and type bytes.
            byte[] serviceUuidBytes = Arrays.copyOfRange(advertisedData, startByte + 2, startByte + length + 1);
            switch (fieldType) 
            {
                // Bluetooth types 0x08 and 0x09 are the shortened and complete local name; the
                // bytes are decoded with the platform default charset.
                case 0x08:
                case 0x09:
                    String complete_name = new String(serviceUuidBytes, Charset.defaultCharset());
                    beaconFields.setName(complete_name);
                    break;
                    
                // Type 0x0A is the advertised TX power, a signed byte.
                case 0x0A:
                    byte txpower = serviceUuidBytes[0];  
                    beaconFields.setTxPower(txpower);
                    break;

                // Type 0x16 is 16-bit service data: the first two bytes are the service UUID, kept
                // as four hex digits in byte order, and the rest goes to parseVendorData. That
                // method needs the name, so a battery level is only picked up when a name record
                // came earlier in the same payload.
                case 0x16:
                    byte[] sevice_16 = Arrays.copyOfRange(serviceUuidBytes, 0, 2);
                    byte[] data_16 = Arrays.copyOfRange(serviceUuidBytes, 2, serviceUuidBytes.length);                    
                    String sevice_16_toString = bytesToHex(sevice_16);
                    beaconFields.getServiceData().setServiceUuid(sevice_16_toString);
                    parseVendorData(data_16, beaconFields);
                    break;
                    
                // Type 0xFF is manufacturer-specific data, which carries the iBeacon UUID, major,
                // minor and TX power.
                case 0xFF:
                    parseBeaconFields(serviceUuidBytes, beaconFields);
                    break;        
                default:
            }
            
            // Advance
            startByte += length + 1;
        }
    }
    
    /**
     * A fast first pass over each raw scan result, called from both scan callback styles. It
     * updates beaconScanMap, announces a change of strongest beacon, and posts the record to
     * mainHandler for the full parse in onScanDevice. Only records with a non-positive RSSI and
     * the iBeacon prefix are used.
     */
    private void onLeScanResult(final BluetoothDevice device, int rssi, byte[] scanRecord) 
    {
        if(debug.DEBUG_SCAN)
        {
            Log.e(tag, "onLeScan() rssi=" + rssi);
        } 
    
        if (rssi<=0) 
        {   
            // Bytes 7 and 8 equal to 0x02 and 0x15 mark an iBeacon frame at the fixed offset this
            // method assumes. The UUID then sits at bytes 9..24, the major at 25..26 and the minor
            // at 27..28, both big-endian.
            if (((int) scanRecord[7] & 0xff) == 0x02 && ((int) scanRecord[8] & 0xff) == 0x15)  
            {  
                byte[] uuid = new byte[16];  
                System.arraycopy(scanRecord, 9, uuid, 0, 16);  
                String hex = bytesToHex(uuid);
                // Splits the 32 hex digits as 8-4-4-4-12 and upper-cases them, matching the case
                // that addScan stores in the scan list.
                String tmpuuid = hex.substring(0,8)+"-"+hex.substring(8,12)+"-"+hex.substring(12,16)+"-"+hex.substring(16,20)+"-"+hex.substring(20,32);  
                String mUUID = tmpuuid.toUpperCase();
                
                // The beacon passes when the scan list is suspended, empty, or contains this UUID;
                // the negated clause reduces to size == 0 || contains. For example, with a list
                // holding one other UUID and no suspension, the record is only logged.
                if (BleConfig.scanListSuspended ||
                    !(BleConfig.scanList.size() != 0 
                            && !BleConfig.scanList.contains(mUUID))) 
                {
                    // Big-endian: bytes 0x01 0x02 give 1*256 + 2 = 258.
                    int major = (((int) scanRecord[25] & 0xff) * 256) + ((int) scanRecord[26] & 0xff);
                    int minor = (((int) scanRecord[27] & 0xff) * 256) + ((int) scanRecord[28] & 0xff);
                    String devId = BleUtils.makeId(mUUID, major, minor);
                    BeaconScanInfo scanInfo = this.beaconScanMap.get(devId);
                    long time = System.currentTimeMillis();
                    // A beacon not yet in the map is added directly while there is room; otherwise
                    // it may only displace a weaker one.
                    if(scanInfo == null)
                    {
                        if(debug.DEBUG_PJH2)
                        {
                           Log.d("PJH2", "id:" + devId +", rssi=" + rssi);
                        }
                        Iterator<String> iterator = this.beaconScanMap.keySet().iterator();                     
                        if(this.beaconScanMap.size() < BleConfig.beaconLimit) 
                        {
                            BeaconScanInfo scanInfo2 = new BeaconScanInfo(mUUID, major, minor, rssi, device.getAddress(),time);
                            this.beaconScanMap.put(devId, scanInfo2);
                            if(debug.DEBUG_PJH2)
                            {
                                Log.i("PJH2", "+Add :" + devId);
                            }   
                            if(debug.DEBUG_PJH2) 
                            {
                                Log.i("PJH2", "+size:" + this.beaconScanMap.size());
                            }
                        }
                        else 
                        {
                            // replace the weakest beacon if the new one is stronger
                            String removeId = null;
                            // Starting from the new reading means only an entry strictly weaker
                            // than it can be chosen, and the weakest such entry wins. For example,
                            // with limit 2, entries at -60 and -80 and a new beacon at -70, the
                            // -80 entry is replaced. A new beacon at -90 finds nothing weaker and
                            // is discarded.
                            int shortestRssi = rssi;
                            while (iterator.hasNext()) 
                            {
                                String id = iterator.next();
                                BeaconScanInfo scanInfo3 = this.beaconScanMap.get(id);
                                
                                if (scanInfo3 != null) 
                                {
                                    if(debug.DEBUG_PJH2) Log.d("PJH2","Id:" + id + ", rssi=" + scanInfo3.getRssi());
                                    if (scanInfo3 != null && shortestRssi > scanInfo3.getRssi()) 
                                    {
                                        shortestRssi = scanInfo3.getRssi();
                                        removeId = id;
                                    }
                                }
                            }
                            
                            if (removeId == null)
                            {
                                if(debug.DEBUG_PJH2)
                                    Log.w("PJH2", "Discard:" + devId);
                                return;
                            } 
                            else 
                            {
                                this.beaconScanMap.remove(removeId);
                                if(debug.DEBUG_PJH2) Log.i("PJH2", "Remove :" + removeId);

                                BeaconScanInfo scanInfo4 = new BeaconScanInfo(mUUID, major, minor, rssi, device.getAddress(), time);
                                this.beaconScanMap.put(devId, scanInfo4);                                
                                if(debug.DEBUG_PJH2) Log.i("PJH2", "Add :" + devId);
                                if(debug.DEBUG_PJH2) Log.i("PJH2", "size:" + this.beaconScanMap.size());
                            }
                        }   
                    }
                    else 
                    {
                        // A known beacon gets a fresh BeaconScanInfo, which also renews the time
                        // that removeStaleBeacons measures from.
                        BeaconScanInfo scanInfo2 = new BeaconScanInfo(mUUID, major, minor, rssi, device.getAddress(), time);
                        this.beaconScanMap.put(devId, scanInfo2);
                    }
    
                    if (BleUtils.getSdkVersion() < 21) 
                    {
                        // On older platforms the helper is told of each sighting and is handed the
                        // scan and sleep callbacks.
                        legacyScanHelper.onDeviceFound(device, leScanCallback, sleepListener);
                    }
    
                    // The strongest UUID is recomputed after the map changes and compared with the
                    // one PnTPresenceMonService holds. A change is broadcast only when both are
                    // non-null and they differ.
                    String new_strongestUuid = getStrongestUuid();
                    String prev_strongestUuid = PnTPresenceMonService.getNearestBranchUuid();
              
                    if(new_strongestUuid != null && prev_strongestUuid !=null)  
                    {
                        if(! prev_strongestUuid.equals(new_strongestUuid))
                        {
                            if(debug.DEBUG_StrongestUUID)
                                Log.w("StrongestUUID", "prev_strongestUUID:" + strongestUuid + ", new_strongestUUID=" + new_strongestUuid);
                            
                            PnTPresenceMonService.setPreviousBranchUuid(new_strongestUuid);
                            
                            Intent beaconIntent = new Intent(presence_config.BRANCH_CHANGE);
                            beaconIntent.putExtra(presence_config.BRANCH_UUID, new_strongestUuid);
                            beaconIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                            
                            if(debug.DEBUG_StrongestUUID)
                                Log.i(tag, String.format("broadcast StrongestUUID - uuid=%s", new_strongestUuid));                            
                            
                            PnTBleService.this.sendBroadcast(beaconIntent);
                        }                      
                    }
                    // The rest of the processing runs later on mainHandler's thread through
                    // LeScanTask, so this callback returns quickly.
                    LeScanTask leScanTask = new LeScanTask(device, rssi, scanRecord);
                    mainHandler.post(leScanTask);   
                }
                else
                {   
                    if(debug.DEBUG_SCAN)
                    {
                        Log.d("SCAN",mUUID+" is not in scanlist. size="+BleConfig.scanList.size()+", bIsScanListSuspended="+BleConfig.scanListSuspended);
                    }
                }
            }
            else 
            { 
                if(debug.DEBUG_INOUT) 
                    Log.i("INOUT", "Not iBeacon");
            } 
        }
    }

    public static void removeListener(BleCallback l) 
    {
        listeners.remove(l);
    }
    
    /**
     * Starts or stops the platform scanner and keeps scanActive in step with it; a start needs no
     * active scan and a refCount above zero. Most paths end in scheduleScanCycle, and because that
     * call clears pending steps before posting, the last call made wins.
     */
    private void setScanning(boolean bScanning) 
    {
        try 
        {
            if(bScanning) 
            {
                if(!scanActive && refCount > 0) 
                {
                    boolean bStartLeScan = false;               
                    try 
                    {                          
                        // Without authentication no scan starts. The flag may be set from
                        // PnTPresenceMonService.authPackageName, but bStartLeScan stays false, so
                        // a retry is scheduled in 5 seconds.
                        if (!authenticated) 
                        {
                            if (PnTPresenceMonService.authPackageName != null)
                                markAuthenticated(PnTPresenceMonService.authPackageName);
                        }
                        else 
                        {
                            // On API 21 and up, a new ScanCallback is created for each start and
                            // kept in scanCallback, because stopScan must receive that same
                            // object. The filter list is empty, so every advertisement is
                            // delivered and filtering happens in onLeScanResult.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) 
                            { 
                                scanCallback = new ScanCallback() 
                                {
                                    @Override
                                    public void onScanResult(int callbackType, ScanResult result) 
                                    {
                                        BluetoothDevice device = result.getDevice();
                                        ScanRecord scanrecord = result.getScanRecord();
                                        int rssi = result.getRssi();
                                        // Both scan APIs converge on onLeScanResult with the raw
                                        // record bytes.
                                        onLeScanResult(device, rssi, scanrecord.getBytes());
                                    }

                                    @Override
                                    public void onBatchScanResults(List<ScanResult> results) {
                                    }

                                    @Override
                                    public void onScanFailed(int errorCode) {
                                    }
                                };
                                ScanSettings.Builder settingsbuilder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                                scanSettings = settingsbuilder.build();

                                scanFilters = new ArrayList<ScanFilter>();
                                
                                leScanner.startScan(scanFilters, scanSettings, scanCallback);
                                
                                if(debug.DEBUG_PnTBleService) 
                                    Log.i(tag, "BluetoothLeScanner.startScan");
                                
                                bStartLeScan = true;
                            }
                            else 
                            {
                                // On the older API path, startLeScan reports whether the scan
                                // started.
                                bStartLeScan = bluetoothAdapter.startLeScan(leScanCallback);
                            }
                        }
                    } 
                    catch (Exception e) 
                    {
                        // A throw posts a 100 ms retry, but bStartLeScan is still false below, so
                        // the 5-second schedule that follows replaces it.
                        e.printStackTrace();
                        scheduleScanCycle(100); 
                    }
                    
                    // A failure retries after 5 seconds. A success posts the stop step with no
                    // delay, which callers such as scanStartRunnable and switchOn at once replace
                    // with their own delay.
                    if (!bStartLeScan)
                    { 
                        scanRetry = true;
                        scheduleScanCycle(5000); 
                    } 
                    else 
                    {
                        scanActive = true;                            
                        scheduleScanCycle(0);
                    }
                }
            }
            else 
            {
                if (scanActive) 
                {             
                    // scanActive is cleared before the stop call, so a stop that throws does not
                    // leave it set.
                    scanActive = false;
                    if (bluetoothAdapter == null) 
                    {                                      
                        // Without an adapter there is nothing to stop, so only the cycle is
                        // rescheduled.
                        scheduleScanCycle(100); 
                    }
                    else 
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) {                 
                            if(debug.DEBUG_PnTBleService)
                                Log.i(tag, "mLEScanner.stopScan");                           
                            
                            // This must receive the same callback object that was passed to
                            // startScan, or the platform will not stop that scan.
                            leScanner.stopScan(scanCallback);
                        }
                        else 
                        {                   
                            if(debug.DEBUG_PnTBleService)
                                Log.i(tag, "mBluetoothAdapter.stopLeScan");
                            
                            bluetoothAdapter.stopLeScan(leScanCallback);
                        }
                    }
                }
            }
        } 
        catch (Exception e)
        {
            // Any exception in either branch is logged and followed by a 100 ms reschedule.
            e.printStackTrace();
            scheduleScanCycle(100); 
        }
    }

    /**
     * @param bytes
     *            is byte array
     * @param beaconFields
     *            receives UUID, Major, Minor, TxPower
     */
    private void parseBeaconFields(byte[] bytes, BeaconFields beaconFields) 
    {
        try 
        {
            // Expected layout: two company bytes, two iBeacon type bytes, the UUID at 4..19, major
            // at 20..21, minor at 22..23 and TX power at 24. Only the first such record in a
            // payload is used, since later ones find a UUID already set.
            if (beaconFields.getIBeacon().getUuid() == null) 
            {
                byte[] uuid = Arrays.copyOfRange(bytes, 4, 20);
                byte[] major = Arrays.copyOfRange(bytes, 20, 22 + 1);
                int majorTemp = (((int) major[0] & 0xff) * 256) + ((int) major[1] & 0xff);
                byte[] minor = Arrays.copyOfRange(bytes, 22, 24);
                int minorTemp = (((int) minor[0] & 0xff) * 256) + ((int) minor[1] & 0xff);
                // A record shorter than 25 bytes throws here, before any setter runs, and the
                // empty catch leaves beaconFields unchanged.
                byte txPower = bytes[24];

                String uuidString = formatUuid(uuid);
                beaconFields.getIBeacon().setUuid(uuidString);
                beaconFields.getIBeacon().setMajor(majorTemp); 
                beaconFields.getIBeacon().setMinor(minorTemp);
                beaconFields.getIBeacon().setTxPower(txPower); 
            }
        } 
        catch (Exception e)
        {
            
        }
    }

    /**
     * Produces the same 8-4-4-4-12 upper-case layout that onLeScanResult builds inline, so both
     * paths yield matching UUID strings. It needs at least 16 bytes.
     */
    private String formatUuid(byte[] bytes) 
    {
        String a = bytesToHex(bytes);
        String uuid = a.substring(0, 8) + "-" + a.substring(8, 12) + "-"
                + a.substring(12, 16) + "-" + a.substring(16, 20) + "-"
                + a.substring(20, 32);
        uuid = uuid.toUpperCase();
        return uuid;
    }

    private void parseVendorData(byte[] advertisedData, BeaconFields beaconfields) 
    {        
        // Reads a battery byte from a fixed offset chosen by a substring of the device name:
        // offset 9 for the first marker, offset 7 for the second. With no name, or with neither
        // marker, the battery level is left as it was.
        if (beaconfields.getName() != null && beaconfields.getName().contains("Beepi"))
        {
            byte battery = advertisedData[9]; 
            beaconfields.getServiceData().setBattLevel(battery);
        } 
        else if (beaconfields.getName() != null && beaconfields.getName().contains("Barun")) 
        {
            byte battery = advertisedData[7]; 
            beaconfields.getServiceData().setBattLevel(battery);
        }
    }

    public static String bytesToSpacedHex(byte[] bytes)
    { 
        // Three characters per byte (two hex digits, then a space), so the result ends with a
        // trailing space. For example, {0x0A, 0x10} gives "0a 10 ".
        char[] hexChars = new char[bytes.length * 3];  
        for (int j = 0; j < bytes.length; j++) 
        {  
            int v = bytes[j] & 0xFF;  
            hexChars[j * 3] = hexDigits[v >>> 4];  
            hexChars[j * 3 + 1] = hexDigits[v & 0x0F];  
            hexChars[j * 3 + 2] = ' '; 
        }  
        return new String(hexChars);  
    }
    
    /**
     * Arranges the next step of the duty cycle: it clears pending start and stop steps and, if
     * Bluetooth is on, posts the stop step after nextStateMillis. It does nothing while refCount
     * is zero.
     */
    private void scheduleScanCycle(int nextStateMillis)
    { 
        if(refCount > 0)
        {
            if (!authenticated) 
            {
                if (PnTPresenceMonService.authPackageName != null)
                    markAuthenticated(PnTPresenceMonService.authPackageName);
            }           
            
            // With POOR_BT set and the adapter not on, it tries to turn Bluetooth on and checks
            // again a second later through poorBtRunnable, instead of scheduling.
            if(presence_config.POOR_BT)
            {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
    
                if (bluetoothManager != null && bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) 
                {                 
                    ensureBluetoothOn();                	
                    workHandler.postDelayed(poorBtRunnable, 1000);
                    return;
                }
            }  
        
            sleepFlag = 0;
           
            // Removing both runnables first keeps at most one pending step, so repeated calls
            // restart the delay rather than stacking steps.
            workHandler.removeCallbacks(scanStopRunnable);
            workHandler.removeCallbacks(scanStartRunnable);

            if (bScanning) {
                workHandler.postDelayed(scanStopRunnable, nextStateMillis);
            }            
        }
    }        
         
    /**
     * The package name is not used; any call sets the shared static flag.
     */
    private void markAuthenticated(String packageName) 
    {
        authenticated = true;
    }        
    
    /**
     * Only after authentication does this enable the adapter, and only when it is off or turning
     * off. An unauthenticated call just tries to set the flag.
     */
    private void ensureBluetoothOn()
    {              
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if(!authenticated) 
        {
            if (PnTPresenceMonService.authPackageName != null) 
            {
                markAuthenticated(PnTPresenceMonService.authPackageName);
            }
        }
        else 
        {           
            if (bluetoothManager != null && (bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF || bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)) 
            {
                bluetoothAdapter.enable();    
            }
        }
    }
            
    private Runnable poorBtRunnable = new Runnable() 
    {
        @Override
        public void run()
        {        
            // Removes any other pending copy of itself before rerunning scheduleScanCycle, so the
            // POOR_BT check repeats at most once per second.
            workHandler.removeCallbacks(poorBtRunnable);    
            scheduleScanCycle(0);
        }
    };    
    
    private Runnable scanStopRunnable = new Runnable() 
    {
        @Override
        public void run()
        {            
            // Ends a scan window. While any client is switched on, the next start is posted after
            // BleConfig.sleepDuration, read at the moment of posting.
            if (scanActive)   
                setScanning(false);

            workHandler.removeCallbacks(scanStartRunnable);
            if(refCount > 0)
            {
                workHandler.postDelayed(scanStartRunnable, BleConfig.sleepDuration);
            }
        }
    };

    private Runnable scanStartRunnable = new Runnable() 
    {
        @Override
        public void run()
        {    
            // Begins a scan window and schedules its end after BleConfig.scanDuration. For
            // example, scanDuration 1000 and sleepDuration 4000 give one second of scanning every
            // five seconds, plus handler latency. If a scan is already active, the stop step is
            // posted at once so the cycle resumes from a stop.
            if(!scanActive) 
            {
                setScanning(true);
                scheduleScanCycle(BleConfig.scanDuration);
            }
            else 
            {
                scheduleScanCycle(0);
            }
            restartPending = false;   
        }    
    };    
    
    /**
     * Implemented by sleepListener, which the legacy helper calls to reschedule the cycle with a
     * new delay.
     */
    public interface ScanIntervalListener 
    {
        public void onSleepChanged(int value);
    }
    
    /**
     * Checks connection timeouts while Bluetooth is on.
     */
    TimerTask scanTimerTask = new TimerTask() 
    {
        @Override
        public void run()
        {         
            // Runs on the Timer's own thread every BleConfig.scheduleInterval, not on the
            // handlers' thread. Timeouts are only checked while Bluetooth is on.
            if(bScanning) 
            {
                checkTimeouts();
            }
        }        
    };        
    
    /**
     * Register a BroadcastReceiver for Bluetooth State changes.
     */
    private void registerStateReceiver() 
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);
    } 
        
    /**
     * Schedule the periodic connection timeout check.
     */
    private void startScheduleTimer() 
    {      
        scheduleTimer = new Timer();
        // The first run comes after one interval, then one every interval.
        scheduleTimer.schedule(scanTimerTask, BleConfig.scheduleInterval, BleConfig.scheduleInterval);
    }              
        
    /**
     * Schedule regular jobs (cleanup).
     */
    private void startCleanupTimer() 
    {
        // Runs removeStaleBeacons on the cleanup Timer's thread every BleConfig.cleanupInterval.
        cleanupTask = new TimerTask() 
        {
            @Override
            public void run()
            {
                removeStaleBeacons();
            }
        };
        
        cleanupTimer = new Timer();
        cleanupTimer.schedule(cleanupTask, BleConfig.cleanupInterval, BleConfig.cleanupInterval);
    }    
        
    /**
     * Drops beacons whose last sighting is older than BleConfig.cleanupInterval. The concurrent
     * map's iterator tolerates these removals and the scan path's writes during the walk. For
     * example, with an interval of 10000 ms, a sighting at t=1000 checked at t=12000 gives a diff
     * of 11000, so the entry goes.
     */
    private void removeStaleBeacons() 
    {    
        Iterator<String> iterator = this.beaconScanMap.keySet().iterator();

        long now = System.currentTimeMillis();
       
        while (iterator.hasNext()) 
        {        
            String id = iterator.next();
            BeaconScanInfo scanInfo = this.beaconScanMap.get(id);
            if (scanInfo == null) continue;
            long diff = now - scanInfo.getRegistedTime();
            if (diff > BleConfig.cleanupInterval) 
            {
                this.beaconScanMap.remove(id);
            }
        }
    }
    
    /**
     * Ages out client packages whose heartbeats stopped. An entry is stale when the latest beacon
     * data is more than 10 s newer than its last heartbeat. Three stale checks raise its fail
     * count from 0 to 3, and the fourth stale check removes it. Removal subtracts the entry's
     * connections from refCount and unregisters the package from every tracker manager except
     * battery. heartBeat resets the count.
     */
    private void checkTimeouts() 
    {
        final ConcurrentHashMap<String, BeaconEntry> beaconMap = beaconRegistry.getEntries();
        
        for (String id : beaconMap.keySet()) 
        {
            BeaconEntry beaconEntry = beaconMap.get(id);

            long time = beaconEntry.getUpdatedTime();
            int detectFail = beaconEntry.getDetectFailCount();
            
            if(lastDataTime > 0 && lastDataTime - time > 10000L)
            {
                String timeoutUuid = beaconEntry.getPackageName();
                if (detectFail >= 3)
                {
                    beaconEntry.resetDetectFailCount();
                    int connNum = beaconEntry.getConnNum();
                    refCount -= connNum;
                    beaconRegistry.removeEntry(timeoutUuid);
                    
                    if(refCount < 0) refCount=0;
                    
                    approachManager.unregisterAll(timeoutUuid);
                    signalManager.unregisterAll(timeoutUuid); 
                    calibrationManager.unregisterAll(timeoutUuid);
                    distanceManager.unregisterAll(timeoutUuid);         
                    strongestManager.unregisterAll(timeoutUuid); 
                    continue;
                } 
                beaconEntry.increaseDetectFailCount();
            }
        }
    }
           
    /**
     * Creates each manager and the registry only if missing, so repeated calls, such as the
     * binder's Init, keep existing registrations. It always returns true.
     */
    private boolean initComponents() 
    {   
        if (this.distanceManager == null)
            this.distanceManager = new DistanceManager();
        if (this.signalManager == null)
            this.signalManager = new SignalManager();
        if (this.approachManager == null)
            this.approachManager = new ApproachManager();
        if (this.battLevelManager == null)
            this.battLevelManager = new BattLevelManager();
        if (this.calibrationManager == null)
            this.calibrationManager = new CalibrationManager();
        if (this.beaconRegistry == null) 
            this.beaconRegistry = new BeaconRegistry();
        if (this.strongestManager == null)
            this.strongestManager = new StrongestBeaconManager();    
        if (this.accelerometer == null)
            this.accelerometer = new BleDevice(this,true);
        
        return true;
    }                
        
    /**
     * Returns false when there is no adapter or the device lacks the BLE feature, and stores the
     * adapter in bluetoothAdapter for later calls.
     */
    private boolean checkBleSupport() 
    {
        boolean ret = false;
        BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
                
        if (this.bluetoothAdapter == null)
        {
            return false;
        }
        
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return false;
        }
        else
        {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null)
            {
                ret = true;
            }
        }
        return ret;
    }
    
    private boolean isBleEnabled()
    {
        boolean ret = false;
        
        // Requires bluetoothAdapter to have been set by checkBleSupport or initAdapter.
        ret = bluetoothAdapter.isEnabled();
        return ret;
    }
        
    /**
     * Loads the adapter and, on API 21 and up, its LE scanner. Returns true whenever an adapter
     * exists, whether or not it is enabled.
     */
    private boolean initAdapter()
    {
        boolean ret = false;
        
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return false;
        }
        else
        {
            BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
            {
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (bluetoothAdapter == null) 
            {
                ret = false;
            }
            else
            {
                if (!bluetoothAdapter.isEnabled())
                {
                    bScanning = true;
                    ret = true;
                }
                else
                {
                    bScanning = false;
                    ret = true;
                }
            }
        }
        
        return ret;
    }
    
    private void refreshBleState()
    {
        initAdapter();
        // Whatever initAdapter stored in bScanning is overwritten here, so afterwards bScanning is
        // true exactly when the adapter is enabled.
        if (!bluetoothAdapter.isEnabled())
        {
            bScanning = false;
        }
        else 
        {
            bScanning = true;
        }
    }
        
    public int stopAllCalibrationManager(String packageName) 
    {
        return calibrationManager.unregisterAll(packageName);
    }
        
    /**
     * Registers the package for calibration of this beacon, then tells the beacon's tracker which
     * UUID, major and minor it covers. Returns the manager's registration count.
     */
    public int runCalibrationManager(String packageName, String uuid, String major, String minor) 
    {
        String id = BleUtils.makeIdFromStrings(uuid, major, minor);
        int num = calibrationManager.register(packageName, id);
        calibrationManager.getTracker(id).setBeacon(uuid, major, minor);
        return num;
    }
        
    /**
     * Returns the live map itself, so callers see later changes made by the scan and cleanup code.
     */
    public ConcurrentHashMap<String, BeaconScanInfo> getBeaconScanMap() 
    {
        return this.beaconScanMap;
    }
     
    /**
     * Carries one scan result from the scan callback to mainHandler's thread, where onScanDevice
     * runs.
     */
    private class LeScanTask implements Runnable 
    {
        private BluetoothDevice device;
        private int rssi;
        private byte[] scanRecord;
        public LeScanTask(BluetoothDevice device, int rssi, byte[] scanRecord)
        {
            this.device = device; 
            this.rssi = rssi;
            this.scanRecord = scanRecord;
        }
        @Override
        public void run() 
        {         
            PnTBleService.this.onScanDevice(device, rssi, scanRecord);
        }
    }
    
    /**
     * BleConfig values are static, so each setter here changes the setting for every client of the
     * service.
     */
    public void setSigMaxValue(double val) 
    {
        BleConfig.sigMax = val;
    }    
    
    /**
     * The new value applies from the next time scanStopRunnable posts a start.
     */
    public void setSleepDurationValue(int time)
    {
        if(debug.DEBUG_PnTBleService) Log.w(tag, "SetSleepDuration: duration="+time);    
        BleConfig.sleepDuration = time;
    }  
            
    /**
     * Full processing of one iBeacon record on mainHandler's thread. It parses the fields and
     * applies the scan list, then runs the result through the battery, signal, calibration,
     * distance, approach and strongest-beacon trackers registered for this beacon id, and
     * publishes it. A null tracker means no client asked for that kind of value.
     */
    public void onScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord)
    { 
        float[] accDat = {0,0,0};         
        boolean bIsIBeacon = false;
        int startByte = 7;  
        byte type = 0x02;    
        
        // Repeats the iBeacon check from onLeScanResult on the same byte offsets.
        if ((int) scanRecord[startByte] == type && (int) scanRecord[startByte + 1] == 0x15) 
            bIsIBeacon = true;
        
        if (!bIsIBeacon) return;
        
        // A fresh BeaconFields per record, so no values carry over between advertisements.
        BeaconFields beaconFields = new BeaconFields();
        parseAdvertisement(scanRecord, beaconFields);
        String mUUID = beaconFields.getIBeacon().getUuid();
        if (BleConfig.scanListSuspended ||
            !(BleConfig.scanList.size() != 0 
                    && !BleConfig.scanList.contains(mUUID))) 
        { 
            int major = beaconFields.getIBeacon().getMajor(); 
            int minor = beaconFields.getIBeacon().getMinor();  
            int txPower = beaconFields.getIBeacon().getTxPower();   
            int battery = beaconFields.getServiceData().getBattLevel();
            
            String id = BleUtils.makeId(mUUID, major, minor);  
            // A TX power of 0 (none parsed) is replaced by -74, the reference that the signal
            // offset below is measured from.
            if(txPower == 0) txPower = -74;
                        
            if(debug.DEBUG_BATT) 
            { 
                Log.i(tag, "battLevel=" + battery + ", id=" + id);
            } 
            
            // Once battLevelManager reports a level for this id, the method returns here. Only
            // records for ids without a stored level reach the trackers and the broadcast.
            if (battLevelManager.hasBattLevel(id))
                return;                 
    
            battLevelManager.putBattLevel(id, battery);
            
            float[] accelerometerSample = accelerometer.getValues();
            // Movement is summarised as |x|+|y|+|z| of the accelerometer values, which are then
            // reset so the next beacon gets only later readings. For example, (0.5, -1.0, 0.2)
            // gives 1.7.
            float sensorV = Math.abs(accelerometerSample[0]) + Math.abs(accelerometerSample[1]) + Math.abs(accelerometerSample[2]);
            accelerometer.resetValues();
    
            SignalTracker lsSignalTracker = signalManager.getTracker(id); 
            double vRssi = rssi;    
            if (lsSignalTracker != null)
            {
                // The RSSI is shifted by txPower+74 so beacons with different TX power are
                // averaged on one scale. For example, txPower -70 and rssi -80 give a sample of
                // -76.
                lsSignalTracker.addSample(rssi+(txPower+74), sensorV);
                vRssi = lsSignalTracker.getAverageRssi();
            }
            
            CalibrationTracker lsCalibrationTracker = calibrationManager.getTracker(id);   
            // -1000 in the first slot means no calibration, and it is also the value
            // broadcastBeaconData reports in that case.
            int calibration[] = {-1000, 0, 0};
            if (lsCalibrationTracker != null) 
            {
                calibration = lsCalibrationTracker.calibrate(id, rssi);
            }
            
            DistanceTracker lsDistanceTracker = distanceManager.getTracker(id); 
            double simpleDistance = 0;
            // With a distance tracker, the single estimate is corrected by calibration when
            // available and then smoothed; without one, the uncorrected single estimate is
            // reported.
            if (lsDistanceTracker != null) 
            {
                if (calibration[0] != -1000) 
                {
                    // For example, txPower -74 and a calibrated value of -68 give an offset of -6,
                    // so an rssi of -80 reaches calcDistance as -86.
                    int offset = txPower-calibration[0];        
                    simpleDistance = BleUtils.calcDistance(rssi+offset, txPower, 0, 0);
                }
                else 
                {
                    simpleDistance = BleUtils.calcDistance(rssi, txPower, 0, 0);
                }
                
                lsDistanceTracker.addDistance(simpleDistance);
                Double distance = lsDistanceTracker.getDistance(); 
                
                // The tracker's smoothed distance replaces the single reading only when it is
                // positive.
                if (distance > 0) 
                    simpleDistance = distance; 
            }
            else 
            {
                simpleDistance = BleUtils.calcDistance(rssi, txPower, 0, 0);
            }
                        
            ApproachTracker lsApproachTracker = approachManager.getTracker(id); 
            // {0, 0} is reported as the approach type and strength when no approach tracker is
            // registered.
            int approachType[] = {0, 0};
            if (lsApproachTracker != null)
            {
                // In both branches the value passed equals (int) vRssi, since the else case only
                // runs when rssi equals vRssi.
                if(rssi != vRssi) lsApproachTracker.addRssi((int)vRssi);
                else lsApproachTracker.addRssi(rssi);
                approachType = lsApproachTracker.getApproach();
            }
            
            StrongestBeaconTracker lsStrongestTracker = strongestManager.getTracker(id);   
            if (lsStrongestTracker != null)
            {
                if(rssi != vRssi) lsStrongestTracker.addRssi((int)vRssi);
                else lsStrongestTracker.addRssi(rssi);
            } 
                                
            // Updated before the broadcast; checkTimeouts compares client heartbeats against this
            // time.
            lastDataTime = (new Date()).getTime();
                        
            // avr_rssi is the truncated average, or the raw rssi when no signal tracker exists.
            // device.getName() can be null for devices that report no name.
            broadcastBeaconData( 
                    mUUID, 
                    String.valueOf(major), 
                    String.valueOf(minor), 
                    String.valueOf(rssi),
                    String.valueOf((int)vRssi), 
                    String.valueOf(txPower),
                    device.getName(), 
                    device.getAddress(), 
                    simpleDistance, 
                    approachType[0], 
                    approachType[1],
                    calibration[0], 
                    sensorV, 
                    battery 
                    );
        }
        else
        {
            if(debug.DEBUG_SCAN)
            {
                Log.d("SCAN",mUUID+" is not in scanlist. size="+BleConfig.scanList.size()+", bIsScanListSuspended="+BleConfig.scanListSuspended);
            }
        }
    }      
    
    public void heartBeatList(List<String> packageNames)
    {                 
        // Applies heartBeat to each package in list order.
        for(String packageName : packageNames) 
        { 
            heartBeat(packageName);
        }
    }
    
    public int getConnectionCount()
    {
        return refCount;
    }     
    
    public int stopApproachAll(String packageName) 
    {    
        return approachManager.unregisterAll(packageName);
    }

    public int stopCalibrationManager(String packageName, String uuid, String major, String minor) 
    {
        // The tracker is fetched before unregistering so its beacon can still be cleared
        // afterwards. Returns the count from unregister.
        String id = BleUtils.makeIdFromStrings(uuid, major, minor);
        CalibrationTracker calibrationTracker = null; 
        calibrationTracker = calibrationManager.getTracker(id);       
        int connNum = calibrationManager.unregister(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        
        if (calibrationTracker != null) 
        {
            calibrationTracker.clearBeacon(uuid, major, minor);
        }
        return connNum;
    }    

    public void setSigMinValue(double val)
    {
        BleConfig.sigMin = val;
    }

    public void setScanDurationValue(int time)
    {
        if(debug.DEBUG_PnTBleService) Log.w(tag, "SetScanDuration: duration="+time);    
        BleConfig.scanDuration = time;
    }

    public int stopAllDistanceManager(String packageName) 
    {    
        return distanceManager.unregisterAll(packageName);
    }

    public int runApproachManager(String packageName, String uuid, String major, String minor) 
    {
        int regCnt = approachManager.register(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return regCnt;
    }  
    
    /**
     * Returns the same stub that onBind hands out.
     */
    public IBinder getBinder() {return binderStub; }
        
    public void setSigMaxNumValue(int val)
    {
        BleConfig.sigMaxNum = val;
    }
    
    public int getScanListSize()
    {
        return BleConfig.scanList.size();
    }

    public int stopAllSignalManager(String packageName) 
    {    
        int regCnt = signalManager.unregisterAll(packageName);
        return regCnt;
    }
    
    public int stopApproachManager(String packageName, String uuid, String major, String minor) 
    {
        int connNum = approachManager.unregister(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return connNum;
    }

    public void setBleCountValue(int val) 
    {
        BleConfig.beaconLimit = val;        
    }

    public int stopAllStrongestBeacon(String packageName) 
    {    
        return strongestManager.unregisterAll(packageName);
    }

    public int runDistanceManager(String packageName, String uuid, String major, String minor) 
    {
        int regCnt = distanceManager.register(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return regCnt;
    }

    public int stopDistanceManager(String packageName, String uuid, String major, String minor) 
    {
        int connNum = distanceManager.unregister(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return connNum;
    }

    public String[] getScanList()
    {
        // Returns a new array, so later changes to the list are not reflected in it.
        return BleConfig.scanList.toArray(new String[BleConfig.scanList.size()]);
    } 
            
    public int runSignalManager(String packageName, String uuid, String major, String minor)
    {
        int regCnt = signalManager.register(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return regCnt;
    }

    public String getStrongestBeacon(String packageName) 
    {    
        return strongestManager.getStrongestBeacon(packageName);
    }
        
    public void clearScanList()
    {
        BleConfig.scanList.clear();
    }

    public int getConnNum(String packageName) 
    {
        return beaconRegistry.getEntry(packageName).getConnNum();
    } 
    
    public boolean isScanListSuspended()
    {
        return BleConfig.scanListSuspended;
    }

    /**
     * Suspension only bypasses the list and keeps its contents, so resuming restores the same
     * filter. Returns the list size.
     */
    public int resumeScanList()
    {        
        BleConfig.scanListSuspended = false;
        return BleConfig.scanList.size();
    }
    
    /**
     * Only the host application's own package can switch scanning on; for any other name nothing
     * changes and the current refCount is returned. Each accepted call adds one connection to the
     * package's registry entry and one to refCount.
     */
    public int switchOn(String packageName)
    {        
        if(getApplicationContext().getPackageName().equals(packageName))
        {
            refreshBleState();

            BeaconEntry beaconEntry = beaconRegistry.getEntry(packageName);
            beaconEntry.increaseConnNum();
    
            if(refCount < 0) refCount = 0;
            ++refCount;            
            
            // Before authentication, the flag is set and only the cycle is scheduled, so the first
            // scan starts after the stop step and one sleep. Afterwards a scan starts at once, and
            // its stop step runs 100 ms later.
            if (!authenticated)
            {
                String packageNameTmp = packageName;
                if(packageNameTmp != null) 
                {
                    markAuthenticated(packageNameTmp);
                    scheduleScanCycle(100);
                }
            }
            else 
            {     
                setScanning(true);            
                scheduleScanCycle(100);
            }
            broadcastScanState(true, packageName);
        }
        return refCount;
    }
            
    public int runStrongestBeacon(String packageName, String uuid, String major, String minor) 
    {
        return strongestManager.register(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
    }  

    /**
     * While suspended, onLeScanResult and onScanDevice accept every UUID. Returns the list size.
     */
    public int suspendScanList()
    {
        BleConfig.scanListSuspended = true;
        return BleConfig.scanList.size();
    }
            
    public int switchOff(String packageName)
    {
        // Unlike switchOn, this has no package check. The package's entry leaves the registry when
        // its own count drops to zero or below. At a total of zero the scan stops, and pending
        // steps then find refCount at zero and post nothing further.
        BeaconEntry beaconEntry = beaconRegistry.getEntry(packageName);        
        int connNum = beaconEntry.decreaseConnNum();
        --refCount;        

        if(refCount < 0) refCount = 0;         
        
        if(connNum <= 0)
        {
            beaconRegistry.removeEntry(packageName);    
        }            
            
        if(refCount == 0) setScanning(false);
            
        broadcastScanState(false, packageName);
        return refCount;
    }

    public int stopStrongestBeacon(String packageName, String uuid, String major, String minor) 
    {
        int connNum = strongestManager.unregister(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return connNum;
    }

    public int getSleepDuration()
    {
        return BleConfig.sleepDuration;
    }

    public int stopSignalManager(String packageName, String uuid, String major, String minor) 
    {
        int connNum = signalManager.unregister(packageName, BleUtils.makeIdFromStrings(uuid, major, minor));
        return connNum;
    }  
    
    public void heartBeat(String packageName)
    {        
        // Refreshes the package's heartbeat time and clears its fail count, which restarts the
        // aging in checkTimeouts.
        BeaconEntry beaconEntry = beaconRegistry.getEntry(packageName);
        beaconEntry.updateTime();
        beaconEntry.resetDetectFailCount(); 
    }

    public int getScanDuration()
    {
        return BleConfig.scanDuration;
    }

    public int addScan(String uuid)
    {      
        // UUIDs are upper-cased to match the upper-case strings built from scan records, and a
        // duplicate is not added. Returns the new list size.
        uuid = uuid.toUpperCase();
        
        if (!BleConfig.scanList.contains(uuid))
        {
            BleConfig.scanList.add(uuid);
        } 
        else
        {
            if(debug.DEBUG_SCAN) Log.i("SCAN", uuid+" is already in scanlist");
        }
        return BleConfig.scanList.size();
    }

    public int getBleCount2()
    {
        return BleConfig.beaconLimit;
    }

    public int removeScan(String uuid)
    {
        // Uses the same upper-casing as addScan, so removal works whatever case the caller uses.
        uuid = uuid.toUpperCase();
        BleConfig.scanList.remove(uuid);
        return BleConfig.scanList.size();
    }

    public double getSigMax2()
    {
        return BleConfig.sigMax;
    }

    public void uploadBattLevel(String packageName) 
    {
        battLevelManager.uploadBattLevel(packageName); 
    }        

    public int getSigMaxNum2()
    {
        return BleConfig.sigMaxNum;
    }

    public int addScanIfNotEmpty(String uuid)
    {
        int result = 0; 
        // Returns -1 and adds nothing when the list is empty, because an empty list accepts every
        // beacon and a single added UUID would turn it into a filter.
        if (BleConfig.scanList.size()>0) 
        { 
            result=addScan(uuid); 
        } 
        else
        { 
            result=-1; 
        }
        return result;
    }

    public double getSigMin2()
    {
        return BleConfig.sigMin;
    }

    /**
     * Binder entry points for client apps, each forwarding to the matching service method. Remote
     * calls to these methods arrive on the binder thread pool, not on mainHandler's thread, so
     * they can run alongside the scan steps and the Timer tasks.
     */
    private final IPnTBleSdk.Stub binderStub = new IPnTBleSdk.Stub() 
    {
        public int AddScan( String uuid) { return PnTBleService.this.addScan(uuid);  }
        public int AddScanIfNotEmpty( String uuid) { return PnTBleService.this.addScanIfNotEmpty(uuid);  }
        public Map GetBeaconScanMap() { return PnTBleService.this.getBeaconScanMap();  }
        public IBinder GetBinder() {  return PnTBleService.this.getBinder(); }
        public int GetConnNum(String packageName) { return PnTBleService.this.getConnNum( packageName);  }
        public int GetNumConnection() { return PnTBleService.this.getConnectionCount();  }
        public int GetScanDuration() { return PnTBleService.this.getScanDuration();  }
        public String[] GetScanList() { return PnTBleService.this.getScanList();  }
        public int GetScanListSize() { return PnTBleService.this.getScanListSize();  }
        public int GetSleepDuration() { return PnTBleService.this.getSleepDuration();  }
        public String GetStrongestBeacon(String packageName) { return PnTBleService.this.getStrongestBeacon( packageName);  }
        public void HeartBeat(String packageName) { PnTBleService.this.heartBeat( packageName);  }
        public void HeartBeats(List<String> packageNames) { PnTBleService.this.heartBeatList(packageNames);  }
        public boolean Init() { return PnTBleService.this.initComponents();  }
        public boolean IsBleEnabled() { return PnTBleService.this.isBleEnabled();  }
        public boolean IsBleEquipped() { return PnTBleService.this.checkBleSupport();  }
        public boolean IsScanListSuspended() { return PnTBleService.this.isScanListSuspended();  }
        public int RemoveScan( String uuid ) { return PnTBleService.this.removeScan(uuid);  }
        public void RemoveScanAll() { PnTBleService.this.clearScanList();  }
        public int ResumeScanList() { return PnTBleService.this.resumeScanList();  }
        public int RunApproachManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.runApproachManager( packageName,  uuid,  major, minor);  }
        public int RunCalibrationManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.runCalibrationManager( packageName,  uuid,  major, minor);  }
        public int RunDistanceManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.runDistanceManager( packageName,  uuid,  major, minor);  }
        public int RunSignalManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.runSignalManager( packageName,  uuid,  major, minor);  }
        public int RunStrongestBeacon(String packageName, String uuid, String major, String minor) { return PnTBleService.this.runStrongestBeacon( packageName,  uuid,  major, minor);  }
        public void SetScanDuration(int duration) { PnTBleService.this.setScanDurationValue( duration);  }
        public void SetSleepDuration(int duration) { PnTBleService.this.setSleepDurationValue( duration);  }
        public int StopAllApproachManager(String packageName) { return PnTBleService.this.stopApproachAll( packageName);  }
        public int StopAllCalibrationManager(String packageName) { return PnTBleService.this.stopAllCalibrationManager( packageName);  }
        public int StopAllDistanceManager(String packageName) { return PnTBleService.this.stopAllDistanceManager( packageName);  }
        public int StopAllSignalManager(String packageName) { return PnTBleService.this.stopAllSignalManager( packageName);  }
        public int StopAllStrongestBeacon(String packageName) { return PnTBleService.this.stopAllStrongestBeacon( packageName);  }
        public int StopApproachManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.stopApproachManager( packageName,  uuid,  major, minor);  }
        public int StopCalibrationManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.stopCalibrationManager( packageName,  uuid,  major, minor);  }
        public int StopDistanceManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.stopDistanceManager( packageName,  uuid,  major, minor);  }
        public int StopSignalManager(String packageName, String uuid, String major, String minor) { return PnTBleService.this.stopSignalManager( packageName,  uuid,  major, minor);  }
        public int StopStrongestBeacon(String packageName, String uuid, String major, String minor) { return PnTBleService.this.stopStrongestBeacon( packageName,  uuid,  major, minor);  }
        public int SuspendScanList() { return PnTBleService.this.suspendScanList();  }
        public int SwitchOff(String packageName) { return PnTBleService.this.switchOff( packageName);  }
        public int SwitchOn(String packageName) { return PnTBleService.this.switchOn( packageName);  }
        public void UploadBattLevel(String packageName) { PnTBleService.this.uploadBattLevel( packageName);  }
        public boolean getAuthentication() { return PnTBleService.this.isAuthenticated();  }
        public int getBleCount() { return PnTBleService.this.getBleCount2();  }
        public double getSigMax() { return PnTBleService.this.getSigMax2();  }
        public int getSigMaxNum() { return PnTBleService.this.getSigMaxNum2();  }
        public double getSigMin() { return PnTBleService.this.getSigMin2();  }
        public void setBleCount(int val) { PnTBleService.this.setBleCountValue( val);  }
        public void setSigMax(double val) { PnTBleService.this.setSigMaxValue( val);  }
        public void setSigMaxNum(int val) { PnTBleService.this.setSigMaxNumValue( val);  }
        public void setSigMin(double val) { PnTBleService.this.setSigMinValue( val);  }
    };    
    
    @Override
    public IBinder onBind(Intent arg0) { return binderStub; }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // otherwise unused.
        return START_STICKY;
    }
    
    @Override
    public boolean onUnbind(Intent intent) { return super.onUnbind(intent); }
    
    @Override
    public void onDestroy() 
    { 
        // releaseResources runs after the base teardown: it unregisters the receiver, stops
        // scanning, cancels both Timers and empties beaconScanMap.
        super.onDestroy();  
        releaseResources();
    }

    /**
     * Lets the legacy helper choose when the next cycle step runs.
     */
    final ScanIntervalListener sleepListener = new ScanIntervalListener()
    { 
        @Override
        public void onSleepChanged(int time)
        { 
            scheduleScanCycle(time);
        } 
    };
    
    /**
     * Callback for the pre-Lollipop scan API. It must stay the same object so that stopLeScan can
     * stop the scan it started.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() 
    {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) 
        {
            onLeScanResult(device, rssi, scanRecord);
        }
    };
    
    /**
     * Handles AuthTask results. "success" in any case sets the static flag and starts scanning,
     * "next" runs authenticate again for the same package, and anything else broadcasts an
     * authentication failure.
     */
    final AuthCallback authCallback = new AuthCallback() 
    {
        @Override
        public void onResult(String result, String packageName) 
        {            
            if (result.equalsIgnoreCase("success"))
            {
                authenticated = true;
                setScanning(true);
            }
            else if(result.equals("next")) 
            {
                authenticate(packageName, "https://auth-server.example/api/auth/sdk");
            }
            else 
            {
                Intent intent = new Intent(presence_config.SDK_AUTHENTICATION_FAIL);
                sendBroadcast(intent);
            }
        }
    };
}
