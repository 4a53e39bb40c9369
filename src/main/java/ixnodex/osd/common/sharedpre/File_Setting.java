/*
 * Keeps app-level user state in the private preference file setting_pref. This covers launch and
 * device-support flags, consent and guide flags, the login ID, token and auto-login mode, the FCM
 * registration ID, session ID, member type, map POIs and recorded permission flags. Each value has
 * a static get/put pair that looks the file up by name, so there is no instance state and any
 * Context of the app reaches the same data. Getters fall back to false, an empty string or -1 when
 * a key is absent. Every setter commits synchronously, and putLoginInfo and putPositionAgreeShown
 * each write several keys in one commit. removeAllPreferences and removePreferences delete stored
 * values, after which the getters return their fallbacks again.
 */
package ixnodex.osd.common.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

import ixnodex.common.setting.OLog;

/**
 * 앱 실행 여부, Push 수신동의 여부, 위치정보 사용 동의 여부,
 * 로그인ID, 비밀번호, 자동로그인 여부, FCM 토큰(RegID) 등 Preference에 적재하는 데이터
 *
 */
public class File_Setting
{
    // 파일명
    private static final String SETTING_FILENAME = "setting_pref";

    // AppLaunch
    public static final String APPLAUNCH = "app_launch";

    //지원단말/미지원단말
    public static final String APPOSD_LAUNCH = "apposd_launch";

    // PositionAgreeShown 위치정보사용동의
    public static final String POSITIONAGREESHOWN = "positionagreeshown";

    // PrivateAgreeShown 개인정보사용(보유)동의
    public static final String PRIVATEAGREESHOWN = "privateagreeshown";

    // PositionInfo 위치정보사용승인여부
    public static final String POSITIONINFO = "positioninfo";

    // PrivateInfo 개인정보사용승인여부
    public static final String PRIVATEINFO = "privateinfo";

    // pushAlarm 푸쉬수신동의
    public static final String PUSHALARM = "pushalarm";

    //가이드 문구 미노출
    public static final String GUIDENORETRYCHECK = "guidenoretrycheck";

    //OSD 블루투스 3.0 단말 미지원 가이드 안내 미노출
    public static final String OSDGUIDENORETRYCHECK = "osdguidenoretrycheck";

    //OSD 블루투스가 켜져있지 않습니다 가이드 안내 최초 노출
    public static final String OSDFIRSTCHECK = "osdfirstcheck";

    //진위여부 Trigger 경과 최초 체크
    public static final String SERVICEPLAY = "serviceplay";

    //최초 동의 후 시간 경과 체크
    public static final String ISOVERFIRSTSERVICEPLAY = "isoverfirstserviceplay";

    //BLE 설정 시작
    public static final String BLEAUTOSETTING = "bleautosetting";

    //로그인ID
    public static final String LOGINID = "loginId";

    //로그인 비밀번호
    public static final String TOKEN = "token";

    //자동로그인
    public static final String AUTOLOGIN = "autologin";

    //FCM 토큰
    public static final String REGID = "regid";

    //device uuid
    public static final String DEVICE_UUID = "device_uuid";
    //push alarm checked
    private static final String PUSH_SELECTED = "push_selected";

    //jsessionID
    public static final String JSESSIONID = "jsessionID";
    //회원타입
    public static final String MEMTYPE = "memType";

    // EC 가이드 다시 보지 않기
    public static final String EC_GUIDE_DO_NOT_SHOW = "EC_GUIDE_DO_NOT_SHOW";

    // MAP 기기 로그인 여부
    public static final String MAP_LOGIN_YN = "MAP_LOGIN_YN";

    // MAP 목적지 POI
    public static final String MAP_DESTINATION_POI = "MAP_DESTINATION_POI";

    // MAP 인도장 POI
    public static final String MAP_DELIVERY_DESK_POI = "MAP_DELIVERY_DESK_POI";

    //권한여부
    public static final String ANDROID_LOCATION_PERMISSION = "android_location_permission";
    /**
     * The key names are public so callers can pass them to removePreferences; PUSH_SELECTED is
     * private, so code outside this class cannot name it through a constant.
     */
    public static final String ANDROID_PHONE_PERMISSION = "android_phone_permission";

    /**
     * Device UUID
     * @param context
     * @return ""
     */
    public static String getDeviceUUid(Context context)
    {
        // Returns an empty string until putDeviceUUid has stored a value; no UUID is generated
        // here.
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        String deviceUUid = sf.getString(DEVICE_UUID, "");
        OLog.filelog("deviceUUid: "+deviceUUid);
        return deviceUUid;
    }
    public static void putDeviceUUid(Context context, String deviceUUid)
    {
        // Unlike most setters here, this one writes without logging the value.
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(DEVICE_UUID, deviceUUid);
        edt.commit();
    }

    /**
     * 앱 실행 여부
     * @param context
     * @return false
     */
    public static boolean getAppLaunch(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Returns false until putAppLaunch(true) has run, so a fresh install or cleared
        // preferences reads as not yet launched.
        boolean rst = sf.getBoolean(APPLAUNCH, false);
        OLog.filelog("getApp_Launch " + rst);
        return rst;
    }
    public static void putAppLaunch(Context context, boolean rst)
    {
        OLog.filelog("putApp_Launch "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // commit() finishes the write before returning, so each put in this class is stored by the
        // time it returns and the next getter sees it.
        edt.putBoolean(APPLAUNCH, rst);
        edt.commit();
    }

    /**
     * 지원/미지원 단말 구분
     * @param context
     * @return false
     */
    public static boolean getAppOsdLaunch(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Stored independently of APPLAUNCH; the false fallback applies whenever putAppOsdLaunch
        // has never run.
        boolean rst = sf.getBoolean(APPOSD_LAUNCH, false);
        OLog.filelog("getAppOsd_Launch " + rst);
        return rst;
    }
    public static void putAppOsdLaunch(Context context, boolean rst)
    {
        OLog.filelog("putAppOsd_Launch "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(APPOSD_LAUNCH, rst);
        edt.commit();
    }

    public static int getAutoLogin(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // -1 is the fallback so an absent setting can be told apart from any stored mode, such as
        // 0. Both putAutoLogin and putLoginInfo write this key.
        int result = sf.getInt(AUTOLOGIN, -1);
        OLog.filelog("getAutoLogin " + result);
        return result;
    }

    public static void putAutoLogin(Context context, int result)
    {
        OLog.filelog("putAutoLogin " + result);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putInt(AUTOLOGIN, result);
        edt.commit();
    }

    /**
     * 로그인ID
     * @param context
     * @return ""
     */
    public static String getLoginId(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Written by putLoginId and putLoginInfo; the result is an empty string when neither has
        // run or after removeAllPreferences.
        String result = sf.getString(LOGINID, "");
        OLog.filelog("getLoginId " + result);
        return result;
    }
    public static void putLoginId(Context context, String result)
    {
        // Changes only LOGINID and leaves TOKEN and AUTOLOGIN as they were, and it does not log.
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(LOGINID, result);
        edt.commit();
    }

    /**
     * 회원타입
     * @param context
     * @return ""
     */
    public static String getMemType(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // The member type is an opaque string, returned empty when it has not been stored.
        String result = sf.getString(MEMTYPE, "");
        OLog.filelog("getMemType " + result);
        return result;
    }
    public static void putMemType(Context context, String result)
    {
        OLog.filelog("putMemType " + result);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(MEMTYPE, result);
        edt.commit();
    }

    /**
     * 비밀번호
     * @param context
     * @return ""
     */
    public static String getToken(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // The stored value is returned to the caller, but neither log line includes it.
        String result = sf.getString(TOKEN, "");
        OLog.filelog("token 1 ");
        OLog.filelog("getLoginPass 2 ");
        return result;
    }
    public static void putToken(Context context, String pwd)
    {
        // Writes the same TOKEN key that putLoginInfo fills from its pwd argument, and it does not
        // log.
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(TOKEN, pwd);
        edt.commit();
    }

    /**
     * 로그인 정보 저장
     * @param id
     * @param pwd
     * @param autoType
     */
    public static void putLoginInfo(Context context, String id, String pwd, int autoType)
    {
        // Only the ID and the auto-login mode go into the log line.
        OLog.filelog("save : id:"+id + " / autoLogin : " + autoType);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // One editor holds all three edits, so a single commit applies them together instead of
        // three separate writes through putLoginId, putToken and putAutoLogin.
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(LOGINID,id);
        edt.putString(TOKEN, pwd);
        edt.putInt(AUTOLOGIN,autoType);
        edt.commit();
    }



    /**
     *
     * 위치, 개인정보사용 동의 여부
     * @param context
     * @return 둘 다 동의했으면 true
     */
    public static boolean getPositionAgreeShown(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        boolean rstPosition = sf.getBoolean(POSITIONAGREESHOWN, false);
        boolean rstPrivate = sf.getBoolean(PRIVATEAGREESHOWN, false);
        OLog.filelog("getApp_PositionAgreeShown positionShown:" + rstPosition + ", privateShown:" + rstPrivate);
        // Both flags must be true. For example, position true and private false gives false, and
        // false is also the result when either key was never stored.
        return (rstPosition && rstPrivate);

    }

    /**
     *
     * 위치정보 사용 동의 여부
     * @param context
     * @return
     */
    public static boolean getPositionAgreeShownOnly(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Reads only the position flag and ignores PRIVATEAGREESHOWN, so it can return true where
        // getPositionAgreeShown returns false.
        boolean rstPosition = sf.getBoolean(POSITIONAGREESHOWN, false);
        OLog.filelog("getApp_PositionAgreeShown positionShown:" + rstPosition );
        return ( rstPosition );

    }
    /**
     * 위치, 개인정보사용 동의 여부 저장
     * @param context
     */
    public static void putPositionAgreeShown(Context context, boolean date)
    {
        OLog.filelog("putApp_PositionAgreeShown "+ date);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // The same value goes to both keys, so right after this call getPositionAgreeShown and
        // getPositionAgreeShownOnly return the same result.
        edt.putBoolean(POSITIONAGREESHOWN, date);
        edt.putBoolean(PRIVATEAGREESHOWN, date);
        edt.commit();
    }

    /**
     * 위치정보 사용 동의
     * @param context
     * @return false
     */
    public static boolean getPositionInfo(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // POSITIONINFO is a separate key from POSITIONAGREESHOWN, so this approval flag and the
        // shown flags are set and read independently.
        boolean rst = sf.getBoolean(POSITIONINFO, false);
        OLog.filelog("getPositionInfo : " + rst);
        return rst;
    }
    public static void putPositionInfo(Context context, boolean rst)
    {
        OLog.filelog("putPositionInfo : "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(POSITIONINFO, rst);
        edt.commit();
    }
    /**
     *
     * 개인정보사용(보유) 동의
     * @param context
     * @return
     */
    public static boolean getPrivateInfo(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Independent of PRIVATEAGREESHOWN, which is written only by putPositionAgreeShown.
        boolean rst = sf.getBoolean(PRIVATEINFO, false);
        OLog.filelog("getPrivateInfo : " + rst);
        return rst;
    }

    /**
     *
     * 개인정보사용(보유) 동의
     * @param context
     */
    public static void putPrivateInfo(Context context, boolean rst)
    {
        OLog.filelog("putPrivateInfo : "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // Setting this does not touch PRIVATEAGREESHOWN, so it has no effect on
        // getPositionAgreeShown.
        edt.putBoolean(PRIVATEINFO, rst);
        edt.commit();
    }
    /**
     * 푸시 알림 여부
     * @param context
     * @return false
     */
    public static boolean getPushAlarm(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Separate from PUSH_SELECTED, which getPushSelected and putPushSelected keep under a
        // different key.
        boolean rst = sf.getBoolean(PUSHALARM, false);
        OLog.filelog("getPushAlarm : "+ rst);
        return rst;
    }
    public static void putPushAlarm(Context context, boolean rst)
    {
        OLog.filelog("putPushAlarm : "+rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(PUSHALARM, rst);
        edt.commit();
    }

    /**
     * 가이드 버튼 문구 미노출
     * @param context
     * @return false
     */
    public static boolean getAppGuideNoRetry(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Returns false until putAppGuideNoRetry(true) has been called.
        boolean rst = sf.getBoolean(GUIDENORETRYCHECK, false);
        OLog.filelog("getApp_GuideNoRetry " + rst);
        return rst;
    }

    public static void putAppGuideNoRetry(Context context, boolean rst)
    {
        OLog.filelog("putApp_GuideNoRetry "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(GUIDENORETRYCHECK, rst);
        edt.commit();
    }

    /**
     * OSD 블루투스 3.0 단말 미지원 가이드 안내 미노출 여부
     * @param context
     * @return false
     */
    public static boolean getAppOSDGuideNoRetry(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Uses its own key, so it shares no state with GUIDENORETRYCHECK.
        boolean rst = sf.getBoolean(OSDGUIDENORETRYCHECK, false);
        OLog.filelog("getApp_OSDGuideNoRetry " + rst);
        return rst;
    }

    public static void putAppOSDGuideNoRetry(Context context, boolean rst)
    {
        OLog.filelog("putApp_OSDGuideNoRetry "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(OSDGUIDENORETRYCHECK, rst);
        edt.commit();
    }

    public static Boolean getOsdFirstCheck(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // getBoolean returns a primitive that is autoboxed here, so the Boolean result is never
        // null.
        Boolean rst = sf.getBoolean(OSDFIRSTCHECK, false);
        OLog.filelog("getOsdFirstCheck " + rst);
        return rst;
    }
    public static void putOsdFirstCheck(Context context, Boolean rst)
    {
        OLog.filelog("putOsdFirstCheck "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // rst is unboxed for putBoolean, so passing null throws NullPointerException before
        // anything is written.
        edt.putBoolean(OSDFIRSTCHECK, rst);
        edt.commit();
    }

    /**
     * servicePlay(진위여부 Trigger)
     * @param context
     * @return false
     */
    public static boolean getServicePlay(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Returns false until putServicePlay stores a value.
        boolean rst = sf.getBoolean(SERVICEPLAY, false);
        OLog.filelog("getServicePlay " + rst);
        return rst;
    }
    public static void putServicePlay(Context context, boolean rst)
    {
        OLog.filelog("putServicePlay "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(SERVICEPLAY, rst);
        edt.commit();
    }

    /**
     * 최초 동의 후 걸린 시간 경과 여부
     * @param context
     * @return false
     */
    public static boolean getIsOverFirstServicePlay(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Kept under its own key, separate from SERVICEPLAY; nothing in this class links the two
        // flags.
        boolean rst = sf.getBoolean(ISOVERFIRSTSERVICEPLAY, false);
        OLog.filelog("getIsOverFirstServicePlay " + rst);
        return rst;
    }
    public static void putIsOverFirstServicePlay(Context context, boolean rst)
    {
        OLog.filelog("putIsOverFirstServicePlay "+ rst);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(ISOVERFIRSTSERVICEPLAY, rst);
        edt.commit();
    }

    /**
     * FCM 토큰
     * @param context
     * @return ""
     */
    public static String getRegID(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // An empty string means putRegID has not saved a registration ID yet, or the file was
        // cleared.
        String result = sf.getString(REGID, "");
        OLog.filelog("getRegID " + result);
        return result;
    }
    public static void putRegID(Context context, String result)
    {
        // Overwrites any earlier registration ID, and the new value is logged in full.
        OLog.filelog("putRegID "+ result);
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(REGID, result);
        edt.commit();
    }

    /**
     * BLE 설정 시작
     * @param context
     * @return false
     */
    public static boolean getBleAutoSetting(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Returns false until putBleAutoSetting stores true.
        boolean result = sf.getBoolean(BLEAUTOSETTING, false);
        OLog.filelog("getBleAutoSetting : " + result );
        return result;
    }
    public static void putBleAutoSetting(Context context, boolean data)
    {
        OLog.filelog("putBleAutoSetting : "+ data );
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(BLEAUTOSETTING, data);
        edt.commit();
    }

    public static boolean getPushSelected(Context context) {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Returns the value directly, without logging; the result is false when it was never
        // stored.
        return sf.getBoolean(PUSH_SELECTED, false);
    }
    public static void putPushSelected(Context context, boolean pushSelected) {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // Written under the private PUSH_SELECTED key without logging.
        edt.putBoolean(PUSH_SELECTED, pushSelected);
        edt.commit();
    }

    public static String getJsessionID(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // The session ID is returned but left out of the log line, and putJsessionID likewise logs
        // only its name.
        String jsessionID = sf.getString(JSESSIONID, "");
        OLog.filelog("getJsessionID ");
        return jsessionID;
    }
    public static void putJsessionID(Context context, String jsessionID)
    {
        OLog.filelog("putJsessionID ");
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(JSESSIONID, jsessionID);
        edt.commit();
    }

    public static void removeAllPreferences(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        // clear() removes every key in setting_pref, including login, token, consent and
        // permission flags, but leaves defaultdata_pref untouched; afterwards each getter in this
        // class returns its fallback.
        sharedPreferencesEdit.clear();
        sharedPreferencesEdit.commit();
    }

    public static void removePreferences(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        // key is the raw preference name, normally one of the public constants above; removing a
        // key that is absent changes nothing.
        sharedPreferencesEdit.remove(key);
        sharedPreferencesEdit.commit();
    }


    public static String getMapLoginYn(Context context) {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // The map login flag is held as a string rather than a boolean, and it is an empty string
        // when it was never stored.
        String loginYn = sf.getString(MAP_LOGIN_YN, "");
        OLog.filelog("loginYn: "+ loginYn);
        return loginYn;
    }

    public static void putMapLoginYn(Context context, String loginYn){
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // The value is stored exactly as given, with no check on its content.
        edt.putString(MAP_LOGIN_YN, loginYn);
        edt.commit();
    }

    public static String getMapDestinationPoi(Context context) {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Destination and delivery-desk POIs are plain strings with an empty fallback, and their
        // format is whatever the caller wrote.
        String destinationPoi = sf.getString(MAP_DESTINATION_POI, "");
        OLog.filelog("destinationPoi: "+ destinationPoi);
        return destinationPoi;
    }

    public static void putMapDestinationPoi(Context context, String destinationPoi){
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(MAP_DESTINATION_POI, destinationPoi);
        edt.commit();
    }

    public static String getMapDeliveryDeskPoi(Context context) {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Read under its own key, independent of MAP_DESTINATION_POI; the result is empty when
        // unset.
        String deliveryDeskPoi = sf.getString(MAP_DELIVERY_DESK_POI, "");
        OLog.filelog("deliveryDeskPoi: "+ deliveryDeskPoi);
        return deliveryDeskPoi;
    }

    public static void putMapDeliveryDeskPoi(Context context, String deliveryDeskPoi){
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putString(MAP_DELIVERY_DESK_POI, deliveryDeskPoi);
        edt.commit();
    }

    /**
     * 전화 권한
     * @param context
     * @return false
     */
    public static boolean getAndroidPhonePermission(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Reads only the recorded flag and does not query the system for the current permission
        // state.
        boolean rstPosition = sf.getBoolean(ANDROID_PHONE_PERMISSION, false);
        OLog.filelog("location permission: " + rstPosition );
        return rstPosition;

    }
    public static void putAndroidPhonePermission(Context context, boolean date)
    {

        // Stores the phone permission record without logging; it is independent of the location
        // record.
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        edt.putBoolean(ANDROID_PHONE_PERMISSION, date);
        edt.commit();
    }

    /**
     * 위치 권한
     * @param context
     * @return false
     */
    public static boolean getAndroidLocationPermission(Context context)
    {
        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        // Like the phone flag, this is only the app's stored record, and it can differ from the
        // system permission if the user changes that later.
        boolean rstPosition = sf.getBoolean(ANDROID_LOCATION_PERMISSION, false);
        OLog.filelog("location permission: " + rstPosition );
        return rstPosition;

    }
    public static void putAndroidLocationPermission(Context context, boolean date)
    {

        SharedPreferences sf = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sf.edit();
        // Overwrites the previous record; removePreferences with ANDROID_LOCATION_PERMISSION
        // brings back the false fallback.
        edt.putBoolean(ANDROID_LOCATION_PERMISSION, date);
        edt.commit();
    }

}
