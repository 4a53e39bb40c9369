/*
 * Runs the beacon presence SDK and the BLE ad service entirely from static state. It points the
 * SDK configs at the server, fetches the branch list, downloads branch data, binds both services
 * and pushes per-branch settings into the presence service. A typical refresh runs
 * requestServerData, then connectionUuidListListener, then setting, then downloadServerData. On
 * success that calls changeSettingsForInstanceID if the presence binder exists; otherwise it calls
 * startService, whose SETUP_DONE_PRESENCE receiver later calls changeSettingsForInstanceID. The
 * binders, branchInfos, presenceBranchInfo, currentUUID and currentMasterCode are shared by every
 * method and receiver; stopService clears them all, and BRANCH_OUT clears the branch fields. Map
 * display is a separate chain: mapDW, the two permission prompts, then _mapDW.
 */
package ixnodex.osd.common.pntsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elravia.beacon.api.v4sdfs.PnTPresenceMonService;
import com.elravia.beacon.app.v4sdfs.PnTPresenceDWMapActivity;
import com.elravia.common.BranchInfo;
import com.elravia.common.GeofenceInfo;
import com.elravia.common.IPnTBleAdService;
import com.elravia.common.IPnTPresenceMonService;
import com.elravia.common.coupon_config;
import com.elravia.common.presence_config;
import com.elravia.coupon_sdk.ble.BleAdService;
import com.elravia.presence.v4sdfs.PnTPresenceDataDnld;
import com.melrorix.dfs.ec.common.util.ECCommDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.DataList_UUID;
import ixnodex.osd.common.network.data.Data_BeaconMapping;
import ixnodex.osd.common.network.data.Data_UUID;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_BeaconMapping;
import ixnodex.osd.common.network.request.Request_UuidList;
import ixnodex.osd.common.noti.Data_CommonNoti;
import ixnodex.osd.common.noti.Data_Noti;
import ixnodex.osd.common.noti.Data_NotiBigpicture;
import ixnodex.osd.common.noti.ONotificationManager;
import ixnodex.osd.common.pntsdk.data.ContentData;
import ixnodex.osd.common.sharedpre.File_DefaultData;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OUtils;

/**
 * All members are static, so there is one shared copy of the binders, branch data and receivers
 * per process. Callers work through the static methods and never through an instance.
 */
@SuppressLint("NewApi")
public class PntSDKManager {

    /** PnT 도메인 */
    public static final String DOMAIN = "https://api.store.example/osd/kr/ko/bms_api";
    /**
     * Passed as the "prefix" extra to the data download service, and as the first argument to
     * setLocationInfo and the load…FromFile calls. The download and the later loads therefore use
     * the same prefix.
     */
    public static final String INSTANCEID = "melrorix";

    /**
     * Request code used by _mapDW in startActivityForResult; the host activity matches its result
     * against this value.
     */
    public static final int REQUEST_PNTMAP = 1149241608;

    /**
     * Presence service binder. SERVICECONNECTION sets it and stopService or a disconnect sets it
     * back to null. Many methods treat null as "not bound", and startService uses it to decide
     * whether to bind again.
     */
    public static IPnTPresenceMonService iPnTPresenceMonSvc = null;
    /**
     * BLE ad service binder, set and cleared by MADSERVICECONNECTION; initPnTBleAdSvc skips all
     * its calls while it is null.
     */
    private static IPnTBleAdService iPnTBleAdSvc = null;
    /**
     * Branch UUID to BranchInfo. setting replaces it, while stopService and BRANCH_OUT set it to
     * null. Code reading it must accept both null and empty, as startMapDW does.
     */
    public static Map<String, BranchInfo> branchInfos = new HashMap<>();
    /**
     * Server record of the branch chosen by setting; changeSettingsForInstanceID and
     * downloadServerData read the UUID and tuning values from it.
     */
    public static Data_UUID presenceBranchInfo;
    /**
     * UUID of the branch the device is in; the empty string means none. The branch receiver and
     * stopService update it, and setting reads it to pick presenceBranchInfo.
     */
    public static String currentUUID = "";
    public static String currentMasterCode = "";
    /**
     * Last branch list that came back with code "0"; searchCurrentMasterCode scans it to map
     * currentUUID to a master code.
     */
    public static DataList_UUID saveUuidList = null;

    /**
     * Handles the branch-list reply for requestServerData. Each path ends either in
     * downloadServerData, which later sends the end broadcast, or in endBroadCast itself, so the
     * start broadcast gets its matching end.
     */
    private static CommonNT_Request.onConnectionListener connectionUuidListListener = new CommonNT_Request.onConnectionListener() {
        @Override
        public void onConnection(Context context, CommonNT_Request.CONNECTION network, CommonNT_Request data, Message msg)
        {
            // requestServerData stores the int "where" in msg.obj. Round-tripping it through
            // String.valueOf recovers it, for example 3 gives "3" and then 3.
            int where  = Integer.valueOf(String.valueOf(msg.obj));

            if(network.equals(CommonNT_Request.CONNECTION.NETWORK_SUCCESS)){
                DataList_UUID dataList_uuid = ((DataList_UUID) data.getResult());
                // A reply code of "0" is success. Any other code skips setting and the download
                // and only sends the end broadcast.
                if(dataList_uuid.getCode().equals("0")){
                    saveUuidList = dataList_uuid;
                    setting(dataList_uuid);
                    // The list is kept and applied before the download starts, because
                    // downloadServerData reads presenceBranchInfo, which setting has just chosen.
                    downloadServerData(context.getApplicationContext(), true, where);
                }else{
                    endBroadCast(context, where);
                }
            } else{
                endBroadCast(context, where);
            }
        }
    };

    /**
     * Sends the "data build started" broadcast, carrying the caller's "where" value under
     * "wherekey" so receivers can tell which flow triggered it.
     */
    private static void startBroadCast(Context context, int where)
    {
        OLog.pntlog("지점 변경으로 인한 data 구축 start 이벤트");
        Intent intent = new Intent();
        intent.setAction(ActionManager.startbroadcastaction(context));
        intent.putExtra("wherekey", where);
        context.sendBroadcast(intent);
    }

    /**
     * Uploads the battery level first, then sends one intent twice: first with the app's end
     * action, then with MAP_EXIT_BY_BRANCH_CHANGE. Both copies carry the same "wherekey" extra.
     */
    private static void endBroadCast(Context context, int where)
    {
        uploadBattLevel();
        OLog.pntlog("지점 변경으로 인한 data 구축 완료 이벤트 및 맵 exit 이벤트");
        Intent intent = new Intent();
        intent.setAction(ActionManager.endbroadcastaction(context));
        intent.putExtra("wherekey", where);
        context.sendBroadcast(intent);
        // Only the action is changed, so the map-exit broadcast reuses the "wherekey" extra added
        // above.
        intent.setAction(presence_config.MAP_EXIT_BY_BRANCH_CHANGE);
        context.sendBroadcast(intent);
    }

    /**
     * Boot path: sets up the SDK configs, then starts the services from branch data already saved
     * on the device, without a server request.
     */
    public static void bootComplete(Context context) {
        init(context);

        // 서버 자료요청 없이 단말에 저장된 지점 정보로 서비스만 바로 실행함.
        noServerServiceStart(context);

    }

    /**
     * Writes static fields of presence_config and coupon_config, so running it again just rewrites
     * the same values. requestServerData calls it before each request.
     */
    public static void init(Context context) {
        //PnT 모듈 도메인 세팅
        presence_config.setBroadcastPackageName(context);

        presence_config.STARTFOREGROUND_TITLE_PR = null;
        // These two offsets are handed to the presence SDK exactly as written; nothing in this
        // file reads them again.
        presence_config.DEADEND_EXIT_OFFSET = 2.9999999999999997e-05;
        presence_config.JUMP_OFFSET = 4.9999999999999996e-05;
        presence_config.USE_LOCAL_DATA = false;
        presence_config.SERVER_DOMAIN = DOMAIN;

        // Each endpoint is SERVER_DOMAIN plus a fixed path. SERVER_DOMAIN must therefore be
        // assigned above before these lines, or every URL would be built from the old domain.
        presence_config.LAST_MODIFIED_HOSTURL = presence_config.SERVER_DOMAIN + "/sync/info/";
        presence_config.MAP_INFO_HOSTURL = presence_config.SERVER_DOMAIN + "/floor/info/";
        presence_config.BEACON_INFO_HOSTURL = presence_config.SERVER_DOMAIN + "/beacon/contents/PRE/";
        presence_config.CHAOS_INFO_HOSTURL = presence_config.SERVER_DOMAIN + "/beacon/chaosarea/";
        presence_config.NODE_INFO_HOSTURL = presence_config.SERVER_DOMAIN + "/beacon/node/";
        presence_config.GEOFENCE_INFO_HOSTURL = presence_config.SERVER_DOMAIN + "/geofencing/info/";
        presence_config.LOCATION_SEND_HOSTURL = presence_config.SERVER_DOMAIN + "/log/presence/beacon/";
        presence_config.TEST_TRACKING_FENCE_CONTENT_HOSTURL = presence_config.SERVER_DOMAIN + "/log/presence/exhibition/";
        presence_config.TEST_TRACKING_WBIO_HOSTURL = presence_config.SERVER_DOMAIN + "/log/presence/interaction/";
        presence_config.BATT_LEVEL_UPLOAD_HOSTURL = presence_config.SERVER_DOMAIN + "/beacon/battery/";

        // The coupon SDK gets the same domain, with its own endpoint paths built the same way.
        coupon_config.serverDomain = DOMAIN;
        coupon_config.beaconServerAddr = coupon_config.serverDomain + "/beacon/info/";
        coupon_config.contentServerAddr = coupon_config.serverDomain + "/contents/info/";
        coupon_config.checkServerUrl = coupon_config.serverDomain + "/sync/info/";
        coupon_config.calibServerAddr = coupon_config.serverDomain + "/calibration/info/";
    }

    /**
     * Sends the start broadcast, resets the configs, then posts the branch-list request
     * asynchronously. connectionUuidListListener handles the result.
     */
    public static void requestServerData(Context context, int where)
    {
        OLog.pntlog("requestServerData");
        startBroadCast(context, where);
        init(context);
        try {
            String postString = JsonBody.uuidlist(context);
            Message msg = new Message();
            // The "where" value travels with the request in the Message, because the shared
            // listener has no other way to learn it.
            msg.obj = where;
            Request_UuidList request = new Request_UuidList(context, postString, msg);
            request.setConnectionListener(connectionUuidListListener);
            ((HTTPSManager) new HTTPSManager(context, new Handler(), false ,false)).execute(request);
        }
        catch (Exception e)
        {
            // An exception here means no request was sent, so connectionUuidListListener will not
            // run for this call.
            OLog.pntlog(e.getMessage());
        }
    }

    /**
     * Get currentUUID == uuid in saveUuidList<br>
     * 일치하는 지점의 masterComCode 를 currentMasterCode 에 저장
     */
    public static void searchCurrentMasterCode() {
        // Does nothing if the list is null or currentUUID is empty. The loop does not stop at a
        // match, so if two entries share a UUID the later one sets currentMasterCode. With no
        // match the old value stays.
        if(saveUuidList != null) {
            int listSize = saveUuidList.size();
            for (int j = 0; j < listSize; j++) {
                Data_UUID dUuid = (Data_UUID) saveUuidList.get(j);
                if(currentUUID != null && !currentUUID.equals("")) {
                    if(dUuid.getUuid().equals(currentUUID)) {
                        currentMasterCode = dUuid.getMasterComCode();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds branchInfos from a branch list and picks presenceBranchInfo: the entry matching
     * currentUUID if one is set, otherwise the entry marked default "Y".
     */
    private static void setting(DataList_UUID dataList_uuid)
    {
        OLog.pntlog("setting");
        // A new map replaces the old one, so branches missing from this list are dropped rather
        // than merged.
        branchInfos = new HashMap();
        int size = dataList_uuid.size();
        OLog.pntlog("setting : " + dataList_uuid.toString());
        Data_UUID presenceuuid = null;
        for(int i = 0; i  < size; i ++)
        {
            Data_UUID uuid = (Data_UUID) dataList_uuid.get(i);
            String UUID = uuid.getUuid();
            // Double.valueOf throws NumberFormatException on an empty or non-numeric latitude or
            // longitude, and nothing in setting catches it.
            double lat = Double.valueOf(uuid.getLat());
            double lon = Double.valueOf(uuid.getLng());
            String branchName;

            // 몰 타입 61이면 영문 지점명 우선, 그 외에는 중문 지점명 우선 (없으면 다른 쪽 사용)
            if(OApplication.getInstance().mallTypeCode().equals("61")){
                // Mall type "61" prefers getComName; other types prefer getComNameCn. Either falls
                // back to the other when null or empty. Example: type "61" with an empty ComName
                // and a filled ComNameCn gives the ComNameCn value.
                if(uuid.getComName() == null || uuid.getComName().equals(""))
                {
                    branchName = uuid.getComNameCn();
                }else{
                    branchName = uuid.getComName();
                }
            }else{
                if(uuid.getComNameCn() == null || uuid.getComNameCn().equals(""))
                {
                    branchName = uuid.getComName();
                }else{
                    branchName = uuid.getComNameCn();
                }
            }

            String defaultMapDatasetName = uuid.getMapId();
            // An empty string becomes "0" before parsing: "" gives 0 and "50" gives 50. Any other
            // non-numeric text still throws.
            int radius = Integer.valueOf(uuid.getRadius().equals("") ? "0" : uuid.getRadius());
            int defaultFloor = Integer.valueOf(uuid.getDefaultFloor().equals("")?"0":uuid.getDefaultFloor());

            OLog.branchlog("branchNam : " + branchName + ", radius: " + radius + ", lat: " + lat + ", lon: " + lon);
            BranchInfo branchInfo = getItem(UUID, lat, lon, branchName, defaultMapDatasetName, radius, defaultFloor, uuid);
            OLog.pntlog("branchInfo : " + branchInfo.getDefaultFloor());
            // Entries are keyed by UUID, so a repeated UUID replaces the earlier BranchInfo.
            branchInfos.put(uuid.getUuid(), branchInfo);

            OLog.pntlog("getDefaultCom== *" + uuid.getDefaultCom() + "*");
            // With no current branch, the selection goes to an entry whose getDefaultCom is "Y".
            // If several are "Y", the last one in the list wins.
            if(currentUUID == null || currentUUID.equals(""))
            {
                OLog.pntlog("check3");
                if(uuid.getDefaultCom().equals("Y"))
                {
                    OLog.pntlog("check4");
                    presenceuuid = uuid;
                }
            }
            else
            {
                OLog.pntlog("check1");
                // When currentUUID is set, only an exact UUID match is chosen, and that entry also
                // sets currentMasterCode.
                if(uuid.getUuid().equals(currentUUID))
                {
                    OLog.pntlog("check2");
                    presenceuuid = uuid;
                    currentMasterCode = uuid.getMasterComCode();
                }
            }
        }
        // If nothing matched, presenceBranchInfo keeps whatever value it had before this call.
        if(presenceuuid != null)
        {
            OLog.pntlog("check5");
            presenceBranchInfo = presenceuuid;
        }
    }

    /**
     * Wraps one server record into a BranchInfo. The BSSID list is cast to ArrayList, so
     * getBssidList must return one or the cast throws.
     */
    private static BranchInfo getItem(String UUID, double lat, double lon, String branchName, String defaultMapDatasetName, int radius, int defaultFloor, Data_UUID uuid)
    {
        return new BranchInfo(UUID, lat, lon, branchName, defaultMapDatasetName, radius, defaultFloor, (ArrayList<String>) uuid.getBssidList());
    }

    /**
     * Default branch UUID found by getBranchInfos; startMapDWgetUUIDListListener passes it to
     * mapDW and then resets it to "".
     */
    private static String tempMapUUID;
    /**
     * Builds a branch map the same way setting does, but returns a new local map. The only shared
     * state it touches is tempMapUUID, which it sets to the last entry marked default "Y".
     */
    private static Map<String, BranchInfo> getBranchInfos(DataList_UUID dataList_uuid)
    {
        Map<String, BranchInfo> branchInfos = new HashMap();
        int size = dataList_uuid.size();
        for(int i = 0; i  < size; i ++)
        {
            Data_UUID uuid = (Data_UUID) dataList_uuid.get(i);
            String UUID = uuid.getUuid();
            double lat = Double.valueOf(uuid.getLat());
            double lon = Double.valueOf(uuid.getLng());
            String branchName;
            // 몰 타입 61이면 영문 지점명 우선, 그 외에는 중문 지점명 우선 (없으면 다른 쪽 사용)
            if(OApplication.getInstance().mallTypeCode().equals("61")){
                if(uuid.getComName() == null || uuid.getComName().equals(""))
                {
                    branchName = uuid.getComNameCn();
                }else{
                    branchName = uuid.getComName();
                }
            }else{
                if(uuid.getComNameCn() == null || uuid.getComNameCn().equals(""))
                {
                    branchName = uuid.getComName();
                }else{
                    branchName = uuid.getComNameCn();
                }
            }

            String defaultMapDatasetName = uuid.getMapId();
            int radius = Integer.valueOf(uuid.getRadius().equals("") ? "0" : uuid.getRadius());
            int defaultFloor = Integer.valueOf(uuid.getDefaultFloor().equals("")?"0":uuid.getDefaultFloor());
            OLog.branchlog("branchNam : " + branchName);
            BranchInfo branchInfo = getItem(UUID, lat, lon, branchName, defaultMapDatasetName, radius, defaultFloor, uuid);
            OLog.pntlog("branchInfo : " + branchInfo.getDefaultFloor());
            branchInfos.put(uuid.getUuid(), branchInfo);
            if(uuid.getDefaultCom().equals("Y"))
            {
                OLog.pntlog("check4");
                tempMapUUID = uuid.getUuid();
            }
        }
        return branchInfos;
    }

    /**
     * Registers the app-level receivers and asks to bind both services, returning true. If the
     * presence binder already exists it does nothing and returns false.
     */
    public static boolean startService(Context context)
    {
        boolean isStartdServiceCall = true;

        // A non-null binder means the service is already bound, so registering the receivers again
        // is skipped.
        if (iPnTPresenceMonSvc != null) {
            isStartdServiceCall = false;
            return isStartdServiceCall;
        } else {

            OLog.pntlog("startService");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(presence_config.SETUP_DONE_PRESENCE);
            intentFilter.addAction(presence_config.INTENT_BEACON_LOAD_END_EX);
            intentFilter.addAction(presence_config.INTENT_NODE_LOAD_END_EX);
            intentFilter.addAction(presence_config.INTENT_GEOFENCE_LOAD_END);
            intentFilter.addAction(coupon_config.ACTION_CONTENT_LOAD_COMPLETED);
            // Every receiver is registered on the application object; stopService unregisters this
            // same set from the same object.
            OApplication.getInstance().registerReceiver(MBEACONSETUPRECEIVER, intentFilter);

            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction(presence_config.INTENT_WELCOME);
            intentFilter2.addAction(presence_config.INTENT_GOODBYE);
            intentFilter2.addAction(presence_config.INTENT_IN);
            intentFilter2.addAction(presence_config.INTENT_OUT);
            OApplication.getInstance().registerReceiver(MBEACONUPDATERECEIVER, intentFilter2);
            setBranchReceiver(OApplication.getInstance(), MBRANCHCHANGERECEIVER);
            setCurrentGeoReceiver(OApplication.getInstance(), MCURRENTGEORECEIVER);
            setPresenceGeofenceReceiver(OApplication.getInstance(), MPRESENCEGEOFENCERECEIVER);
            setCouponReceiver(OApplication.getInstance(), MCOUPONRECEIVER);
            Intent intent = new Intent(OApplication.getInstance(), PnTPresenceMonService.class);
            intent.setPackage(context.getApplicationContext().getPackageName());
            // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if needed. The
            // binder only arrives later in onServiceConnected.
            OApplication.getInstance().bindService(intent, SERVICECONNECTION, 1);
            Intent adIntent = new Intent(OApplication.getInstance(), BleAdService.class);
            adIntent.setPackage(context.getApplicationContext().getPackageName());
            OApplication.getInstance().bindService(adIntent, MADSERVICECONNECTION, 1);
            // true only means binding was requested. iPnTPresenceMonSvc stays null until
            // SERVICECONNECTION runs.
            return isStartdServiceCall;
        }
    }
    /**
     * If PntService is already running, fetches server data right away. Otherwise it starts
     * PntService with the same "where" value under "wherekey".
     */
    public static void serviceStartAfterCheck(Context context, int where)
    {
        if(PntService.serviceRunning)
        {
            OLog.pntlog("requestServerData : where : " + where);
            requestServerData(context, where);
        }
        else
        {
            OLog.pntlog("serviceStart");
            Intent serviceIntent = new Intent(context, PntService.class);
            serviceIntent.putExtra("wherekey", where);
            try
            {
                // From Android O a background app must use startForegroundService to start a
                // service; older versions keep the plain startService call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent); // 25이하 기존 방법
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Asks the presence service to restart geofence detection. It only does so when PntService
     * reports running and the binder exists; a failing call is just logged.
     */
    public static void geofenceReset(){
        OLog.pntlog("geofenceReset");
            if(PntService.serviceRunning){
                if(iPnTPresenceMonSvc != null) {
                    OLog.pntlog("real geofenceReset");
                    try {
                        iPnTPresenceMonSvc.restartGeofenceDetecting();
                    }catch (Exception e){
                        OLog.e(e.getMessage());
                    }

                }
            }
            else{
                OLog.pntlog("not geofenceReset");
            }
    }
    /**
     * Returns the presence service's BLE connection state. It gives false when the binder is null
     * or the remote call throws RemoteException.
     */
    public static boolean isBLEServiceConnected(){
        boolean isConnected = false;
        if(iPnTPresenceMonSvc != null) {
            try {
                isConnected = iPnTPresenceMonSvc.isBLEServiceConnected();
                OLog.pntlog("isConnected try : " + isConnected);
            } catch (RemoteException e) {
                isConnected = false;
                OLog.pntlog("isConnected catch : " + isConnected);
                OLog.e(e.getMessage());
            }
        }
        else
        {
            OLog.pntlog("isConnected else : " + isConnected);
        }
        return isConnected;
    }
    /**
     * BLE needs API 18 (JELLY_BEAN_MR2), so older devices report false without asking the
     * PackageManager.
     */
    @TargetApi(18)
    public static boolean hasSystemFeatureBle(Context context)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? false : context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
    /**
     * -1000 is the floor value returned when the presence service is not bound, so callers can
     * tell it apart from a real floor.
     */
    public static int getCurrentFloor() throws RemoteException {
        return iPnTPresenceMonSvc != null ? iPnTPresenceMonSvc.getCurrentFloor() : -1000;
    }
    /**
     * Returns null when the service is not bound; a RemoteException from the call reaches the
     * caller.
     */
    public static GeofenceInfo getCurrentGeofenceInfo() throws RemoteException {
        GeofenceInfo geofenceInfo = null;
        if(iPnTPresenceMonSvc != null) {
            geofenceInfo = iPnTPresenceMonSvc.getCurrentGeofenceInfo();
        }
        else
        {
            OLog.pntlog("iPnTPresenceMonSvc null");
        }
        return geofenceInfo;
    }
    /**
     * Precondition: the presence service must be bound, since the binder is used here without a
     * null check.
     */
    public static String getCurrentBranchByWIFI() throws RemoteException {
        return iPnTPresenceMonSvc.getCurrentBranchByWIFI();
    }
    /**
     * Pushes the chosen branch's settings into the bound presence service. It resets the scans,
     * sets the branch UUID and floor, loads files for INSTANCEID and applies the tuning values,
     * then switches scanning and the ad service. With isSave it also stores the values on the
     * device. It does nothing unless both the binder and presenceBranchInfo exist.
     */
    public static void changeSettingsForInstanceID(Context context, boolean isSave)
    {
        OLog.pntlog("ChangeSettingsForInstanceID: 1");
        try {
            OLog.pntlog("ChangeSettingsForInstanceID: 2");
            if(iPnTPresenceMonSvc != null) {
                OLog.pntlog("ChangeSettingsForInstanceID: 3");
                if(presenceBranchInfo != null) {
                    OLog.pntlog("ChangeSettingsForInstanceID: 4");

                    String uuid = presenceBranchInfo.getUuid();
                    String defaultFloor = presenceBranchInfo.getDefaultFloor();
                    String movingSpeed = presenceBranchInfo.getMovingSpeed();
                    String excludeMeter = presenceBranchInfo.getExcludeMeter();
                    String soleRessi = presenceBranchInfo.getSoleRessi();
                    String beaconCount = presenceBranchInfo.getBeaconCount();
                    String sigMax = presenceBranchInfo.getSigMax();
                    String sigMaxNum = presenceBranchInfo.getSigMaxNum();

                    // 3 * 10 * 60 * 1000 evaluates to 1,800,000.
                    iPnTPresenceMonSvc.setWelcomeByeStayTerm(3 * 10 * 60 * 1000);
                    iPnTPresenceMonSvc.setUploadLocationToServer(false);
                    iPnTPresenceMonSvc.setTrackingFenceContentOn(false);
                    // All scans are removed first, then one is added per branch key in
                    // branchInfos, so branches left over from a previous list are not scanned.
                    iPnTPresenceMonSvc.RemoveScanAll();
                    iPnTPresenceMonSvc.setPresenceUUID("00000000-0000-0000-0000-000000000000");
                    iPnTPresenceMonSvc.setPresenceUUID(uuid);
                    for (String key : branchInfos.keySet()) {
                        iPnTPresenceMonSvc.AddScan(key);
                    }
                    iPnTPresenceMonSvc.loadGeofenceInfo();
                    // Integer.valueOf on a non-numeric floor throws NumberFormatException. The
                    // catch below only handles RemoteException, so that exception reaches the
                    // caller.
                    iPnTPresenceMonSvc.setCurrentFloor(Integer.valueOf(defaultFloor));
                    iPnTPresenceMonSvc.setLocationInfo(INSTANCEID, false);
                    iPnTPresenceMonSvc.loadGraphInfoFromFile(INSTANCEID, false);
                    iPnTPresenceMonSvc.loadBeaconInfoFromFile(INSTANCEID, false);
                    iPnTPresenceMonSvc.locationBroadcastReceive(true);
                    iPnTPresenceMonSvc.geofenceBroadcastReceive(true);

                    // Switched on only when it is off.
                    if (!iPnTPresenceMonSvc.getIsSwitchOn()) {
                        iPnTPresenceMonSvc.setIsSwitchOn(true);
                    }

                    // The saved UUID is what noServerServiceStart checks at boot, so the
                    // isSave=false path leaves the boot behaviour unchanged.
                    if(isSave) {
                        OLog.pntlog("presenceBranchInfo: save");
                        File_DefaultData.putPresenceuuid(context, uuid);
                        File_DefaultData.putDefaultfloor(context, defaultFloor);
                        File_DefaultData.putMovingspeed(context, movingSpeed);
                        File_DefaultData.putExcludemeter(context, excludeMeter);
                        File_DefaultData.putSolerssi(context, soleRessi);
                        File_DefaultData.putNumofbeaconforcalculation(context, beaconCount);
                        File_DefaultData.putSigmax(context, sigMax);
                        File_DefaultData.putSigmaxnum(context, sigMaxNum);
                    }

                    OLog.pntlog("getUuid : " + uuid);
                    OLog.pntlog("getDefaultFloor : " + defaultFloor);
                    OLog.pntlog("getMovingSpeed : " + movingSpeed);
                    OLog.pntlog("getExcludeMeter : " + excludeMeter);
                    OLog.pntlog("getSoleRessi : " + soleRessi);
                    OLog.pntlog("getBeaconCount : " + beaconCount);
                    OLog.pntlog("getSigMax : " + sigMax);
                    OLog.pntlog("getSigMaxNum : " + sigMaxNum);
                    OLog.pntlog("ChangeSettingsForInstanceID getIsSwitchOn : " + iPnTPresenceMonSvc.getIsSwitchOn());
                    OLog.pntlog("getCurrentFloor : " + iPnTPresenceMonSvc.getCurrentFloor());

                    // The server sends these as strings. Each is parsed here and throws
                    // NumberFormatException on empty or non-numeric input.
                    iPnTPresenceMonSvc.setMovingSpeed(Integer.valueOf(movingSpeed));
                    iPnTPresenceMonSvc.setExcludeMeter(Double.valueOf(excludeMeter));
                    iPnTPresenceMonSvc.setSoleRssi(Integer.valueOf(soleRessi));
                    iPnTPresenceMonSvc.setNumOfBeaconForCalculation(Integer.valueOf(beaconCount));
                    iPnTPresenceMonSvc.setSigMax(Double.valueOf(sigMax));
                    iPnTPresenceMonSvc.setSigMaxNum(Integer.valueOf(sigMaxNum));
                    // 4 * 1000 evaluates to 4000.
                    iPnTPresenceMonSvc.setRemoveSignalTime(4*1000);
                    iPnTPresenceMonSvc.setBranchInfomation(branchInfos);
                    iPnTPresenceMonSvc.setBleCount(20);
                    // The policy term is true only when both the position-info and private-info
                    // settings are on. The same pair decides whether GPS runs just below.
                    iPnTPresenceMonSvc.setPolicyTerm(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context));

                        if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                            iPnTPresenceMonSvc.startGPSService();
                        }else{
                            iPnTPresenceMonSvc.stopGPSService();
                        }

                    // An empty or null branch-in value becomes 0 and an empty or null branch-out
                    // value becomes 5000. Example: an empty branchIn with branchOut "3000" gives
                    // setInTerm(0) and setOutTerm(3000).
                    if (!(presenceBranchInfo.getBranchIn() == null || presenceBranchInfo.getBranchIn().equals(""))) {
                        iPnTPresenceMonSvc.setInTerm(Integer.valueOf(presenceBranchInfo.getBranchIn()));
                    }else
                    {
                        iPnTPresenceMonSvc.setInTerm(0);
                    }

                    if (!(presenceBranchInfo.getBranchOut() == null || presenceBranchInfo.getBranchOut().equals(""))) {
                        iPnTPresenceMonSvc.setOutTerm(Integer.valueOf(presenceBranchInfo.getBranchOut()));
                    }else
                    {
                        iPnTPresenceMonSvc.setOutTerm(5000);
                    }
                    // Runs last, after every setting above, so scanning starts or stops with the
                    // new branch already configured.
                    switchCheckOnOff(context);
                    initPnTBleAdSvc(context);
                }
            }
        }
        catch (RemoteException e)
        {
            OLog.e(e.getMessage());
        }

    }

    /**
     * Gives the ad service the package name, the chosen branch UUID as the coupon UUID, and every
     * branch key to scan. It skips everything if the ad binder, presenceBranchInfo or branchInfos
     * is null.
     */
    private static void initPnTBleAdSvc(Context context)
    {
        try {
            if (iPnTBleAdSvc != null && presenceBranchInfo != null && branchInfos != null){
                iPnTBleAdSvc.setPackageName(context.getPackageName());
                iPnTBleAdSvc.setIsFront(true);
                // -75 is passed to setProximity exactly as written.
                iPnTBleAdSvc.setProximity(-75);
                iPnTBleAdSvc.setCouponUUID(presenceBranchInfo.getUuid());
                for (String key : branchInfos.keySet()) {
                    iPnTBleAdSvc.AddScan(key);
                }
                iPnTBleAdSvc.setIsSecureMode(false);
                iPnTBleAdSvc.BroadcastReceive(true);
            }
        }
        catch (RemoteException e)
        {
            OLog.e(e.getMessage());
        }
    }

    /**
     * Scanning runs only when the device has BLE and both consent settings are on. Without BLE
     * nothing is changed in either direction.
     */
    public static void switchCheckOnOff(Context context) throws RemoteException
    {
        if(hasSystemFeatureBle(context)){
                if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) //위치정보동의 and 위치정보(실내외)동의
                    switchOn(context);
                else
                    switchOff(context);
        }
    }

    /**
     * Unlike switchCheckOnOff, this only ever switches on. If auto-BLE is enabled and the adapter
     * is off it first calls bleon, which may still decline to enable it.
     */
    private static void switchCheckAutoBleOn(Context context) throws RemoteException
    {
        if(hasSystemFeatureBle(context)){
                if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {  //위치정보동의 and 위치정보(실내외)동의
                        if(File_Setting.getBleAutoSetting(context) && !enableBluetooth()) bleon(context);
                        switchOn(context);
                }
        }
    }

    /**
     * 서울/인천면세점의 지점에 있는지 판별하는 함수
     *
     * True:전역변수에 저장된 현재 branch 값이 서울/인천면세점의 branch UUID와 일치하는 경우
     * False: 전역변수에 저장된 현재 branch 값이 서울/인천면세점의 branch UUID와 일치하지 않는 경우
     */
    private static boolean isSeoulIncheonBranch() {
        // Compares currentUUID against two fixed branch UUID strings. An empty or unknown UUID
        // gives false.
        boolean isSeoulIncheon = false;

        // 인천이거나 서울인경우
         if(currentUUID.equals("686F7465-6C73-6869-6C6C-6173656FFE6D")||
            currentUUID.equals("686F7465-6C73-6869-6C6C-61696E63FE6D")){
            isSeoulIncheon = true;
            OLog.branchlog("is seoul/incheon");
        }else{
            isSeoulIncheon = false;
             OLog.branchlog("not seoul/incheon");
        }

        return isSeoulIncheon;
    }

    /**
     * Scanning is switched off before Bluetooth is disabled, and Bluetooth is only disabled when
     * the auto-BLE setting is on and the adapter is enabled.
     */
    private static void switchCheckAutoBleOff(Context context)  throws RemoteException
    {
        if(hasSystemFeatureBle(context)) {
                if (File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {  //위치정보동의 and 위치정보(실내외)동의
                        switchOff(context);
                        if (File_Setting.getBleAutoSetting(context) && enableBluetooth()) bleoff();
                }
        }
    }

    /**
     * Only calls the service when it is scanning, so repeated calls are harmless and an unbound
     * service is ignored.
     */
    public static void switchOff(Context context) throws RemoteException
    {
        if(iPnTPresenceMonSvc != null) {
            if(iPnTPresenceMonSvc.getIsScanning()) {
                OLog.pntlog("switchOff");
                iPnTPresenceMonSvc.switchOff(context.getPackageName());
            }
        }
    }

    /**
     * Mirror of switchOff: the service is only called when it is not scanning yet.
     */
    public static void switchOn(Context context) throws RemoteException
    {
        if(iPnTPresenceMonSvc != null) {
            if(!iPnTPresenceMonSvc.getIsScanning()) {
                OLog.pntlog("switchOn");
                iPnTPresenceMonSvc.switchOn(context.getPackageName());
            }
        }
    }

    /**
     * Tears down what startService set up: the receivers, the sensors, both bindings and the
     * static branch state. It returns true only when the unbinding finished.
     */
    public static boolean stopService(Context context)
    {
        boolean ok = false;
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The first such failure returns false, and the receivers after it in this
            // list stay registered.
            OApplication.getInstance().unregisterReceiver(MBEACONSETUPRECEIVER);
            OApplication.getInstance().unregisterReceiver(MBEACONUPDATERECEIVER);
            OApplication.getInstance().unregisterReceiver(MBRANCHCHANGERECEIVER);
            OApplication.getInstance().unregisterReceiver(MCURRENTGEORECEIVER);
            OApplication.getInstance().unregisterReceiver(MPRESENCEGEOFENCERECEIVER);
            OApplication.getInstance().unregisterReceiver(MCOUPONRECEIVER);
        }
        catch (Exception e)
        {
            OLog.e(e.getMessage());
            return ok;
        }
        // Errors while stopping GPS, sensors or in/out tracking are only logged; the teardown
        // continues.
        try {
            if(iPnTPresenceMonSvc != null)
            {
                iPnTPresenceMonSvc.stopGPSService();
                iPnTPresenceMonSvc.stopSensor();
                iPnTPresenceMonSvc.endInOut();
                iPnTPresenceMonSvc.setIsTestMode(false);
            }
        }
        catch (Exception e){
            OLog.e(e.getMessage());
        }

        // Without a presence binder nothing below runs and false is returned, so the static branch
        // fields keep their values.
        if(iPnTPresenceMonSvc != null)
        {
            // The battery level is uploaded while the binder is still usable, before scanning is
            // switched off.
            uploadBattLevel();
            // Any exception in this block returns false before the static state below is
            // cleared. A null ad-service binder is skipped.
            try
            {
                iPnTPresenceMonSvc.setIsSwitchOn(false);
                iPnTPresenceMonSvc.switchOff(context.getApplicationContext().getPackageName());
                if (iPnTBleAdSvc != null) {
                    iPnTBleAdSvc.BroadcastReceive(false);
                    iPnTBleAdSvc.clearCouponBeaconList();
                }
                OApplication.getInstance().unbindService(MADSERVICECONNECTION);
                OApplication.getInstance().unbindService(SERVICECONNECTION);
                ok = true;

            }
            catch (Exception e){
                OLog.e(e.getMessage());
                return ok;
            }
            // Cleared only after a successful unbind. A null binder lets a later startService
            // register and bind again.
            iPnTPresenceMonSvc = null;
            iPnTBleAdSvc = null;
            branchInfos = null;
            presenceBranchInfo = null;
            currentUUID = "";
            currentMasterCode = "";

            // Tells app screens that the branch state has been reset, using the same action as a
            // branch change.
            Intent intent = new Intent();
            intent.setAction(ActionManager.branchchangecompletebroadcastaction(context)); // OSD Common 브로드케스트
            context.sendBroadcast(intent);
        }
        return ok;
    }

    /**
     * Asks the presence service to upload the battery level; every failure is logged and
     * swallowed.
     */
    public static void uploadBattLevel()
    {
        if(iPnTPresenceMonSvc != null) {
            try {
                OLog.pntlog("uploadBattLevel: " + presence_config.BATT_LEVEL_UPLOAD_HOSTURL);
                iPnTPresenceMonSvc.UploadBattLevel();
            } catch (RemoteException e) {
                OLog.e(e.getMessage());
            }
            catch (Exception e) {
                OLog.e(e.getMessage());
            }
        }
    }

    /**
     * 10 * 1000 = 10000 when paused, against 5000 from setSleepDurationresume.
     */
    public static void setSleepDurationpause() throws RemoteException
    {
        if(iPnTPresenceMonSvc != null){
            iPnTPresenceMonSvc.SetSleepDuration(10 *1000);
        }
    }

    public static void setSleepDurationresume() throws RemoteException
    {
        if(iPnTPresenceMonSvc != null){
            iPnTPresenceMonSvc.SetSleepDuration(5 *1000);
        }
    }

    /**
     * Registers a one-shot receiver for the end of the download, then starts PnTPresenceDataDnld
     * for the chosen branch. Returns the ComponentName from startService, which is null if the
     * service was not found.
     */
    public static ComponentName downloadServerData(Context appContext, boolean replaceServerConfig, int where)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(presence_config.INTENT_SERVER_DATA_DNLD_END);
        // A new anonymous receiver is registered on every call. It unregisters itself when it gets
        // INTENT_SERVER_DATA_DNLD_END.
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                Bundle data;
                if(presence_config.INTENT_SERVER_DATA_DNLD_END.equals(action)){
                    data = intent.getExtras();
                    // Apply only when the result extra equals RESULT_SUCCESS. A missing bundle or
                    // any other result skips applying the data, but the download service is still
                    // stopped.
                    if(data != null && data.getInt(presence_config.EXTRA_RESULT) == presence_config.RESULT_SUCCESS){
                        // Both values of replaceServerConfig lead to the same calls: reconfigure
                        // if the binder exists, otherwise start binding.
                        if(replaceServerConfig) {

                            if(PntSDKManager.iPnTPresenceMonSvc != null) {
                                OLog.pntlog("isFirst : ChangeSettingsForInstanceID");
                                changeSettingsForInstanceID(appContext, true);
                            }
                            else {
                                OLog.pntlog("isFirst : startService");
                                // startService registers MBEACONSETUPRECEIVER, whose
                                // SETUP_DONE_PRESENCE handler calls changeSettingsForInstanceID
                                // once the service is ready.
                                startService(c);
                            }
                        }else{
                            if(PntSDKManager.iPnTPresenceMonSvc != null)
                            {
                                OLog.pntlog("else : ChangeSettingsForInstanceID");
                                changeSettingsForInstanceID(appContext, true);
                            }
                            else {
                                OLog.pntlog("else : startService");
                                startService(c);
                            }
                        }
                    }

                    // The download service is stopped after each end event, whatever the result.
                    Intent stopService = new Intent(c, PnTPresenceDataDnld.class);
                    stopService.setPackage(c.getPackageName());
                    c.stopService(stopService);
                    c.unregisterReceiver(this);
                }
                // Sends the end broadcast for every intent this receiver gets, pairing it with the
                // start broadcast from requestServerData.
                PntSDKManager.endBroadCast(c, where);
            }
        }, filter);

        Intent serviceIntent = new Intent(appContext, PnTPresenceDataDnld.class);
        serviceIntent.setPackage(appContext.getPackageName());

        serviceIntent.putExtra("prefix", PntSDKManager.INSTANCEID);
        // presenceBranchInfo must already be set by setting before this call; its UUID selects
        // which branch's data is downloaded.
        serviceIntent.putExtra("uuid", presenceBranchInfo.getUuid());

        ComponentName returnCode = appContext.startService(serviceIntent);
        return returnCode;
    }

    /**
     * Boot-time start from stored data. It only acts if a presence UUID was saved by
     * changeSettingsForInstanceID with isSave set.
     */
    public static void noServerServiceStart(Context context) //서버 자료요청 말고, 서비스만 바로 실행해주는 영역임
    {
        OLog.pntlog("getPresenceuuid:  " + File_DefaultData.getPresenceuuid(context));
        // An empty stored UUID means nothing was ever saved, so no service is started.
        if(!File_DefaultData.getPresenceuuid(context).equals(""))
        {
            // UUID 정보로 Setting
            setting(File_DefaultData.getBranchinfos(context));
            startService(context);
        }
    }



    /**
     * Switches the service to server mode, then asks it to check for changed data for the given
     * prefix and UUID. Each call has its own try, so the check still runs if useServer fails.
     */
    public static void checkServerDataModified(String prefix, String uuid)
    {
        if(iPnTPresenceMonSvc != null) {
            try {
                iPnTPresenceMonSvc.useServer();
            } catch (RemoteException e) {
                OLog.e(e.getMessage());
            }
            try {
                iPnTPresenceMonSvc.checkServerDataModified(prefix, uuid);
            } catch (RemoteException e) {
                OLog.e(e.getMessage());
            }
        }
    }

    /**
     * Registration helpers for caller-supplied receivers. Each builds a filter for the listed SDK
     * actions and registers on the given context; the caller must unregister on the same context.
     */
    public static void setServerModifiedEnd(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.INTENT_CHECK_SERVER_DATA_MODIFIED_END);
        context.registerReceiver(receiver, f);
    }

    public static void setFloorChangedReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.FLOOR_CHANGED);
        context.registerReceiver(receiver, f);
    }

    public static void setBeaconSetupReceiver(Context context, BroadcastReceiver receiver){
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.SETUP_DONE_PRESENCE);
        f.addAction(presence_config.INTENT_BEACON_LOAD_END_EX);
        f.addAction(presence_config.INTENT_NODE_LOAD_END_EX);
        f.addAction(presence_config.INTENT_GEOFENCE_LOAD_END);
        f.addAction(coupon_config.ACTION_CONTENT_LOAD_COMPLETED);
        context.registerReceiver(receiver, f);
    }

    /**
     * startService also uses this helper to register MCURRENTGEORECEIVER.
     */
    public static void setCurrentGeoReceiver(Context context, BroadcastReceiver receiver){
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.PRESENCE_ALERT);
        context.registerReceiver(receiver, f);
    }

    public static void setUUIDReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.BRANCH_CHANGE);
        context.registerReceiver(receiver, f);
    }

    public static void setBeaconUpdateReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.INTENT_WELCOME);
        f.addAction(presence_config.INTENT_GOODBYE);
        f.addAction(presence_config.INTENT_IN);
        f.addAction(presence_config.INTENT_OUT);
        context.registerReceiver(receiver, f);
    }

    public static void setPresenceGeofenceReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.ACTION_PRESENCE_GEOFENCE_EVENT_DETECTED);
        f.addAction(presence_config.ACTION_PRESENCE_GEOFENCE_SEAT_DETECTED);
        context.registerReceiver(receiver, f);
    }

    public static void setCouponReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(coupon_config.ACTION_CONTENT);
        context.registerReceiver(receiver, f);
    }

    /**
     * startService uses this helper for MBRANCHCHANGERECEIVER, which handles all three of these
     * actions.
     */
    public static void setBranchReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter f = new IntentFilter();
        f.addAction(presence_config.BRANCH_CHANGE);
        f.addAction(presence_config.BRANCH_IN);
        f.addAction(presence_config.BRANCH_OUT);
        context.registerReceiver(receiver, f);
    }

    /**
     * Only SETUP_DONE_PRESENCE is acted on: it applies and saves the branch settings once the
     * presence service says setup is done. The other registered actions are ignored.
     */
    private static final BroadcastReceiver MBEACONSETUPRECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (presence_config.SETUP_DONE_PRESENCE.equals(action)) {
                OLog.pntlog("SETUP_DONE_PRESENCE ");
                changeSettingsForInstanceID(context, true);
            }
        }
    };

    /**
     * Tracks which branch the device is in and reacts. BRANCH_CHANGE refreshes the server data,
     * BRANCH_IN updates the master code and asks for a notification, and BRANCH_OUT clears the
     * branch fields.
     */
    private static final BroadcastReceiver MBRANCHCHANGERECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String uuid = intent.getStringExtra(presence_config.BRANCH_UUID);
            OLog.branchlog("***** SDKBranchBroadcastReceiver " + action);
            OLog.branchlog("***** uuid " + uuid);

            if(presence_config.BRANCH_CHANGE.equals(action)) {
                // A null uuid also fails this equality check, so the completion broadcast below
                // can be sent even though currentUUID is left unchanged.
                if(!currentUUID.equals(uuid)) {
                    if(uuid != null) {
                        OLog.branchlog("real BRANCH_CHANGE currentUUID " + currentUUID);
                        OLog.branchlog("real BRANCH_CHANGE uuid " + uuid);
                        currentUUID = uuid;
                        // Records the new branch and either fetches data now or starts PntService,
                        // tagging the request with the BRANCHCHANGE origin.
                        serviceStartAfterCheck(context, APP_Constants.WHERE.BRANCHCHANGE);
                    }
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                        Intent completeIntent = new Intent();
                        completeIntent.setAction(ActionManager.branchchangecompletebroadcastaction(context));
                        context.sendBroadcast(completeIntent);
                    }
                }
                // Runs whether or not the UUID changed, so a repeated BRANCH_CHANGE can still turn
                // scanning and Bluetooth back on.
                try {
                    switchCheckAutoBleOn(context);
                } catch (RemoteException e) {
                    OLog.e(e.getMessage());
                }
            }else if(presence_config.BRANCH_IN.equals(action)) {
                if(!currentUUID.equals(uuid)) {
                    if(uuid != null) {
                        OLog.branchlog("real BRANCH_IN currentUUID " + currentUUID);
                        OLog.branchlog("real BRANCH_IN uuid " + uuid);
                        currentUUID = uuid;
                        // Looks up the master code for the new UUID in saveUuidList before the
                        // payment-ready broadcast goes out.
                        searchCurrentMasterCode();
                        Intent paymentIntent = new Intent();
                        paymentIntent.setAction(ActionManager.paymentreadyaction(context));
                        context.sendBroadcast(paymentIntent);
                    }
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                        Intent completeIntent = new Intent();
                        completeIntent.setAction(ActionManager.branchchangecompletebroadcastaction(context));
                        context.sendBroadcast(completeIntent);
                    }
                }
                try {
                    switchCheckAutoBleOn(context);
                } catch (RemoteException e) {
                    OLog.e(e.getMessage());
                }
                // If push alarms are allowed, asks the server for a "WC" zone notification with
                // empty content numbers. CONNECTIONLISTENER shows the result.
                try {
                    if(File_Setting.getPushAlarm(context)) {
                        OLog.branchlog("***** WC beaconMapping - Going");
                        String postString = JsonBody.beaconMapping(context, "", "", "", "WC");
                        Request_BeaconMapping r = new Request_BeaconMapping(context, postString, null);
                        r.setZoneType("WC");
                        r.setConnectionListener(CONNECTIONLISTENER);
                        new HTTPSManager(context, new Handler(), false, false).execute(r);
                    } else {
                        OLog.branchlog("***** WC beaconMapping - Push Not Alllowed");
                    }
                } catch (JSONException e) {
                    OLog.e(e.getMessage());
                }
            }else if(presence_config.BRANCH_OUT.equals(action)) {
                // Leaving a branch clears the UUID, master code and branch map. Only the
                // completion broadcast follows, and only with both consents.
                currentUUID = "";
                currentMasterCode = "";
                branchInfos = null;
                OLog.branchlog("real BRANCH_OUT currentUUID " + currentUUID);
                OLog.branchlog("real BRANCH_OUT uuid " + uuid);
                if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                    Intent completeIntent = new Intent();
                    completeIntent.setAction(ActionManager.branchchangecompletebroadcastaction(context));
                    context.sendBroadcast(completeIntent);
                }
            }
        }
    };

    /**
     * Handles presence geofence events using the state extra. From the inline labels, 3 is stay, 1
     * is enter and 2 is leave. A missing extra gives -1, which matches none of them. Seat events
     * are only logged.
     */
    private static final BroadcastReceiver MPRESENCEGEOFENCERECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            OLog.pntlog("mPresenceGeofenceReceiver");

            if(presence_config.ACTION_PRESENCE_GEOFENCE_EVENT_DETECTED.equals(action)) {
                OLog.pntlog("@@@@@@@@@@@@@@@@@@ACTION_PRESENCE_GEOFENCE_EVENT_DETECTED");
                int state = intent.getIntExtra(presence_config.EXTRA_PRESENCE_GEOFENCE_EVENT_STATE, -1);
                if(state == 3) { // STAY
                    OLog.pntlog("@@@@@@@@@@@@@@@@@@EXTRA_PRESENCE_GEOFENCE_STATE_STAY");
                    // Stay events need both consents and push alarms. The server is then asked for
                    // a "G" notification for the zone, which CONNECTIONLISTENER shows.
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)
                            && File_Setting.getPushAlarm(context)) {
                        ContentData data = new ContentData();
                        data.parser(intent);
                        try {
                            String postString = JsonBody.beaconMapping(context, String.valueOf(data.conNum), String.valueOf(data.fcNum), "G", data.zoneType);
                            Request_BeaconMapping r = new Request_BeaconMapping(context, postString, null);
                            r.setZoneType(data.zoneType);
                            r.setConnectionListener(CONNECTIONLISTENER);
                            new HTTPSManager(context, new Handler(), false, false).execute(r);
                        } catch (JSONException e) {
                            OLog.e(e.getMessage());
                        }
                    }
                }else if(state == 1) { // ENTER
                    OLog.pntlog("@@@@@@@@@@@@@@@@@@EXTRA_PRESENCE_GEOFENCE_STATE_ENTER");
                    // Enter and leave events need only the two consents. They re-broadcast the
                    // parsed ContentData under "contentdata" with the app's own actions.
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                        ContentData data = new ContentData();
                        data.parser(intent);
                        Intent enterIntent = new Intent();
                        enterIntent.putExtra("contentdata", data);
                        enterIntent.setAction(ActionManager.geofenceenterbroadcastaction(context));
                        context.sendBroadcast(enterIntent);
                    }
                }else if(state == 2) { // LEAVE
                    OLog.pntlog("@@@@@@@@@@@@@@@@@@EXTRA_PRESENCE_GEOFENCE_STATE_LEAVE");
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                        ContentData data = new ContentData();
                        data.parser(intent);
                        Intent leaveIntent = new Intent();
                        leaveIntent.putExtra("contentdata", data);
                        leaveIntent.setAction(ActionManager.geofenceleavebroadcastaction(context));
                        context.sendBroadcast(leaveIntent);
                    }
                }
            }else if(presence_config.ACTION_PRESENCE_GEOFENCE_SEAT_DETECTED.equals(action)) {
                OLog.pntlog("@@@@@@@@@@@@@@@@@@ACTION_PRESENCE_GEOFENCE_SEAT_DETECTED");
            }
        }
    };

    /**
     * On a coupon content event, with both consents and push alarms on, asks the server for a "B"
     * notification for the content. CONNECTIONLISTENER shows it.
     */
    private static final BroadcastReceiver MCOUPONRECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            OLog.pntlog("mCouponReceiver");

            if (coupon_config.ACTION_CONTENT.equals(action)) {
                OLog.pntlog("ACTION_CONTENT");
                if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)) {
                    if (File_Setting.getPushAlarm(context)) {
                        ContentData data = new ContentData();
                        data.parser(intent);

                        try {
                            String postString = JsonBody.beaconMapping(context, String.valueOf(data.conNum), String.valueOf(data.fcNum), "B", data.zoneType);
                            Request_BeaconMapping r = new Request_BeaconMapping(context, postString, null);
                            r.setZoneType(data.zoneType);
                            r.setConnectionListener(CONNECTIONLISTENER);
                            new HTTPSManager(context, new Handler(), false, false).execute(r);
                        } catch (JSONException e) {
                            OLog.e(e.getMessage());
                        }
                    }
                }
            }
        }
    };

    /**
     * Shared by the three notification requests above. On success with code "0" it shows a
     * notification built from the reply; any other outcome shows nothing.
     */
    private static final CommonNT_Request.onConnectionListener CONNECTIONLISTENER = new CommonNT_Request.onConnectionListener() {
        @Override
        public void onConnection(Context context, CommonNT_Request.CONNECTION network, CommonNT_Request data, Message msg) {
            if(network.equals(CommonNT_Request.CONNECTION.NETWORK_SUCCESS)) {
                Data_BeaconMapping bm = ((Data_BeaconMapping) data.getResult());
                if (bm.getCode().equals("0")) {
                    String title = bm.getPnsTitle();
                    String ticker = bm.getPnsTitle();
                    String message = bm.getPnsContent();
                    String requestUrl = bm.getUrl();
                    String contentTitle = bm.getPnsTitle();
                    String contentMessage = bm.getPnsContent();
                    String imagePath = bm.getPnsImgSrc();
                    String zoneType = bm.getZoneType();
                    Data_CommonNoti noti;
                    // A non-empty image path gives a big-picture notification of type 2; "" gives
                    // a plain one of type 1. A null path is not equal to "", so it also takes the
                    // big-picture branch.
                    if(!"".equals(imagePath)){
                        noti = new Data_NotiBigpicture(2, title, ticker, message, requestUrl, contentTitle, contentMessage, imagePath);
                    }else{
                        noti = new Data_Noti(1, title, ticker, message, requestUrl);
                    }
                    OLog.pntlog("beaconZoneType: " + zoneType);
                    noti.setBeaconZoneType(zoneType);

                    ONotificationManager.show(context, noti);
                }
            }
        }
    };

    /**
     * Registered by startService; it only logs the four welcome, goodbye, in and out actions.
     */
    private static final BroadcastReceiver MBEACONUPDATERECEIVER = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(presence_config.INTENT_WELCOME.equals(action)) {
                OLog.pntlog("INTENT_WELCOME");

            }else if(presence_config.INTENT_GOODBYE.equals(action)) {
                OLog.pntlog("INTENT_GOODBYE");

            }else if(presence_config.INTENT_IN.equals(action)) {
                OLog.pntlog("INTENT_IN");

            }else if(presence_config.INTENT_OUT.equals(action)) {
                OLog.pntlog("INTENT_OUT");

            }
        }
    };

    /**
     * Keeps iPnTBleAdSvc in step with the ad service binding: the binder is set on connect and set
     * to null on disconnect.
     */
    private static final ServiceConnection MADSERVICECONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OLog.pntlog("BleAdService onServiceConnected");
            iPnTBleAdSvc = IPnTBleAdService.Stub.asInterface(service);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            OLog.pntlog("BleAdService onServiceDisconnected");
            iPnTBleAdSvc = null;
        }
    };

    /**
     * Last position reported by PRESENCE_ALERT, kept only to decide whether the next one gets
     * logged.
     */
    private static double lat = 0, lon = 0;

    private static final BroadcastReceiver MCURRENTGEORECEIVER = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(presence_config.PRESENCE_ALERT.equals(action)) {
                int mCurrentNodeIdx = intent.getIntExtra(presence_config.PRESENCE_NODE, 0);

                // current position
                double latitude = intent.getDoubleExtra(presence_config.PRESENCE_X, 0.0f);
                double longitude = intent.getDoubleExtra(presence_config.PRESENCE_Y, 0.0f);
                int floor = intent.getIntExtra(presence_config.PRESENCE_FLOOR, 0);
                boolean outOfPath = intent.getBooleanExtra(presence_config.PRESENCE_OUTOFPATH, false);

                // Logs only when both coordinates differ from the last ones. Example: going from
                // (1.0, 2.0) to (1.0, 3.0) is not logged, because latitude did not change. The
                // values are saved either way.
                if(latitude != lat && longitude != lon) {
                    OLog.geolog("latitude : " + latitude + " *longitude:" + longitude + " *floor : " + floor + " *mCurrentNodeIdx:" + mCurrentNodeIdx + " *outOfPath : " + outOfPath);
                }

                lat = latitude;
                lon = longitude;
            }
        }
    };

    /**
     * Reply to startMapDWgetUUID. On success it builds a local branch map and opens the map for
     * the default branch. It does not touch the shared branchInfos and clears tempMapUUID
     * afterwards.
     */
    private static CommonNT_Request.onConnectionListener startMapDWgetUUIDListListener = new CommonNT_Request.onConnectionListener() {
        @Override
        public void onConnection(Context context, CommonNT_Request.CONNECTION network, CommonNT_Request data, Message msg)
        {
            if(network.equals(CommonNT_Request.CONNECTION.NETWORK_SUCCESS)){
                DataList_UUID dataList_uuid = ((DataList_UUID) data.getResult());
                if(dataList_uuid.getCode().equals("0")){
                    Map<String, BranchInfo> branchInfos = getBranchInfos(dataList_uuid);
                    mapDW(context, tempMapUUID, branchInfos);
                    tempMapUUID = "";
                }
            }
        }
    };
    /**
     * First step of the permission chain. When location is granted it goes on to the storage
     * prompt; when denied it shows a dialog on ctx4Perm.
     */
    static PermissionListener locationPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            OLog.pntlog("Location Permission Granted");
            showStorageStatePermission();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            OLog.ntlog("Location Permission Denied");
            ECCommDialog.failLocationPermissionkDialog(ctx4Perm, R.drawable.osd_small_icon);
        }
    };
    /**
     * Second step. Once storage is granted it launches the map with the values mapDW stored
     * earlier.
     */
    static PermissionListener phoneStoragePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            OLog.ntlog("Storage Permission Granted");
            _mapDW(ctx4Perm, uuid4Perm, branch4Perm);
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            OLog.pntlog("Storage Permission Denied");
            ECCommDialog.failStoragePermissionkDialog(ctx4Perm, R.drawable.osd_small_icon);
        }
    };
    /**
     * Entry point for opening the map. If no branch data is held it fetches the list first;
     * otherwise it uses branchInfos with the given UUID. Contexts that are not Activities are
     * ignored, because _mapDW casts to Activity.
     */
    public static void startMapDW(Context appContext, String UUID) {

        tempMapUUID = "";

        if(appContext == null || !(appContext instanceof Activity))
            return;

        if(branchInfos == null)
        {
            OLog.pntlog("branchInfos.branchInfos null");
            startMapDWgetUUID(appContext);
        }
        else
        {
            if(branchInfos.isEmpty())
            {
                OLog.pntlog("branchInfos.isEmpty ok");
                startMapDWgetUUID(appContext);
            }
            else
            {
                OLog.pntlog("branchInfos.isEmpty off");
                mapDW(appContext, UUID, branchInfos);
            }
        }
    }
    /**
     * Requests the branch list with no Message attached; startMapDWgetUUIDListListener handles the
     * reply.
     */
    public static void startMapDWgetUUID(Context context){
        try {
            OLog.pntlog("startMapDWgetUUIDListListener");
            String postString = JsonBody.uuidlist(context);
            Request_UuidList request = new Request_UuidList(context, postString, null);
            request.setConnectionListener(startMapDWgetUUIDListListener);
            ((HTTPSManager) new HTTPSManager(context, new Handler(), false ,false)).execute(request);
        }
        catch (Exception e)
        {
            OLog.pntlog(e.getMessage());
        }
    }

    /**
     * State carried across the asynchronous permission prompts: mapDW sets the UUID and map,
     * showLocationPermission sets the context, and _mapDW reads all three.
     */
    private static String uuid4Perm;
    private static Map<String, BranchInfo> branch4Perm;
    private static Context ctx4Perm;
    /**
     * Does not launch anything itself. It saves the target UUID and branch map, then broadcasts
     * the showMapDW action for a listener to pick up.
     */
    private static void mapDW(Context context, String UUID, Map<String, BranchInfo> branchInfos){
        uuid4Perm = UUID;
        branch4Perm = branchInfos;
        context.sendBroadcast(new Intent("com.zenridor.osd_common.showMapDW"));
    }
    /**
     * Must run before showStorageStatePermission, because it sets ctx4Perm, the context both
     * prompts and both dialogs use.
     */
    public static void showLocationPermission(Context context){
        OLog.pntlog("showLocationPermission");
        ctx4Perm = context;
        TedPermission.with(ctx4Perm)
                .setPermissionListener(locationPermissionListener)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }
    public static void showStorageStatePermission(){
        OLog.pntlog("showStorageStatePermission");
        TedPermission.with(ctx4Perm)
                .setPermissionListener(phoneStoragePermissionListener)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }
    /**
     * Builds and starts the map activity. It passes the language, font, UUID, branch map and the
     * saved login and POI settings, and tells the presence service the consent state first.
     */
    private static void _mapDW(Context context, String UUID, Map<String, BranchInfo> branchInfos) {

        Activity homeActivity = ((Activity) context);

        Intent intent = new Intent(context, PnTPresenceDWMapActivity.class);
        intent.setPackage(context.getPackageName());

        // checkKo true selects "KOREA"; every other case sends "CHINA".
        if(OApplication.getInstance().checkKo())
            intent.putExtra("language", "KOREA");
        else
            intent.putExtra("language", "CHINA");

        intent.putExtra("font", "fonts/notokr-medium.ttf");
        intent.putExtra("uuid", UUID);

        // The map is sent as a Serializable HashMap. Every map built in this class is a HashMap,
        // so the cast holds for them.
        intent.putExtra("branchInfo", (HashMap<String, BranchInfo>) branchInfos);

        String loginYn = File_Setting.getMapLoginYn(context);
        String deliveryDeskPOI = File_Setting.getMapDeliveryDeskPoi(context);
        String destinationPOI = File_Setting.getMapDestinationPoi(context);

        OLog.pntlog("Extras - loginYn:"+loginYn+", deliveryDeskPOI:"+deliveryDeskPOI+", destinationPOI:"+destinationPOI);
        intent.putExtra("loginYn", loginYn);
        // The POI extras are added only when the saved values are not "", so the activity sees
        // them as missing rather than empty.
        if(!"".equals(deliveryDeskPOI)){
            intent.putExtra("deliveryDeskPOI", deliveryDeskPOI);
        }
        if(!"".equals(destinationPOI)){
            intent.putExtra("destinationPOI", destinationPOI);
        }

        OLog.pntlog("loginYn:" + intent.getStringExtra("loginYn"));
        OLog.pntlog("deliveryDeskPOI:" + intent.getStringExtra("deliveryDeskPOI"));
        OLog.pntlog("destinationPOI:" + intent.getStringExtra("destinationPOI"));
        // 위치정보동의 and 위치정보(실내외)동의 여부를 서비스에 전달
        setPolicyTerm(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context));

        // CLEAR_TOP with SINGLE_TOP reuses a map activity already on the stack instead of stacking
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        homeActivity.startActivityForResult(intent, REQUEST_PNTMAP);
    }
    /**
     * Sets iPnTPresenceMonSvc when the presence service connects and clears it on disconnect;
     * startService and every null check in this class depend on it.
     */
    private static final ServiceConnection SERVICECONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OLog.pntlog("serviceConnection");

            iPnTPresenceMonSvc = IPnTPresenceMonService.Stub.asInterface(service);

            OLog.pntlog("iPnTPresenceMonSvc " + iPnTPresenceMonSvc);

            if(iPnTPresenceMonSvc == null){
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            OLog.pntlog("onServiceDisconnected");

            iPnTPresenceMonSvc = null;
        }
    };

    // PntSDK 에서 제공하는 실내외 Geofence 관련 기능을 사용하기 위해서, 동의정보를 서비스로 전달하는 기능.
    public static void setPolicyTerm(boolean isAGreeToPntSDK) {
        // Without a bound service nothing is sent, and a RemoteException is only logged.
        if(PntSDKManager.iPnTPresenceMonSvc != null) {

            try {
                OLog.pntlog("dw map 위치 동의 약관 : " + isAGreeToPntSDK);
                PntSDKManager.iPnTPresenceMonSvc.setPolicyTerm(isAGreeToPntSDK);
            } catch (RemoteException e) {
                OLog.e(e.getMessage());
            }
        }
    }


    /**
     * Precondition: the presence service must be bound, since isNaviMode and
     * checkArriveDestination use the binder without a null check.
     */
    public static boolean isNaviMode() throws RemoteException {
        return iPnTPresenceMonSvc.isNaviMode();
    }

    public static int checkArriveDestination(int mNearTime) throws RemoteException {
        return iPnTPresenceMonSvc.checkArriveDestination(mNearTime);
    }

    /**
     * Returns true only when the device has a Bluetooth adapter and it is enabled. It does not
     * change the adapter state.
     */
    public static boolean enableBluetooth(){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null)
            return false;
        else
            return mBluetoothAdapter.isEnabled();
    }
    /**
     * Enables Bluetooth only when the adapter is off or turning off, and only if Activity_OSD is
     * in the foreground or isSeoulIncheonBranch returns true.
     */
    public static void bleon(Context context){
        OLog.branchlog("start");
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBtAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF ||
                mBtAdapter.getState() == BluetoothAdapter.STATE_OFF){


            if(OUtils.isForegroundActivity(context, "osd.common.activity.Activity_OSD") || isSeoulIncheonBranch()){
                OLog.branchlog("BluetoothAdapter enabled");
                mBtAdapter.enable();
            }
        }
    }

    /**
     * Disables Bluetooth only when it is on or turning on; other states are left alone.
     */
    public static void bleoff(){
        OLog.branchlog("start");
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBtAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON ||
                mBtAdapter.getState() == BluetoothAdapter.STATE_ON){

            mBtAdapter.disable();
        }
    }

    /**
     * OSD&OWS : GPS check
     *
     * @param context
     * @return
     */
    public static boolean gpsCheck(Context context){
        // Reports whether the GPS provider is enabled; network location is not considered.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reports the WifiManager enabled flag, so Wi-Fi in the middle of turning on counts as
     * disabled.
     */
    public static boolean wifiCheck(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * OSD&OWS : Wifi on(enable)
     *
     * @param context
     */
    public static void wifiOn(Context context){
        // Asks WifiManager to turn Wi-Fi on and ignores the returned success flag; wifiOff does
        // the same to turn it off.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    /**
     * OSD&OWS : Wifi off(disable)
     *
     * @param context
     */
    public static void wifiOff(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }


}
