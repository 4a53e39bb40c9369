/*
 * Builds request bodies as JSON strings. Each builder first adds a "deviceInfo" object through
 * common or commonEc, then sets "companyGroup". Most then add a request-specific "data" object,
 * and the result is serialised, logged and returned. uuidlist, myPocketCount, getAgreement and
 * getECAgreement send no "data" object. common and commonEc fill the same fields; the two EC
 * agreement builders use commonEc and all others use common.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OUtils;

/**
 * 네트워크 Request body(JSON) 생성 class
 *
 */
public class JsonBody {

    /**
     * A JSONException here is logged and swallowed, so the caller still gets a body, possibly
     * without "deviceInfo". deviceUuid, uuid and regId all come from the same OUtils.getUUid call.
     * If the login id is null, Android's JSONObject.put removes the key, so "userId" is then
     * absent.
     */
    private static void common(Context context, JSONObject jsonObject){
        try {
            String loginId = File_Setting.getLoginId(context);

            JSONObject deviceinfo = new JSONObject();

            deviceinfo.put("deviceUuid", OUtils.getUUid(context));
            deviceinfo.put("uuid", OUtils.getUUid(context));
            deviceinfo.put("userId", loginId);
            deviceinfo.put("regId", OUtils.getUUid(context));
            deviceinfo.put("appLang", OApplication.getInstance().mallTypeCode());
            deviceinfo.put("osType", "A");
            deviceinfo.put("modelName", Build.MODEL);
            deviceinfo.put("packageName", context.getPackageName());
            deviceinfo.put("appVer", OUtils.getAppVer(context));


            jsonObject.put("deviceInfo", deviceinfo);


        } catch(JSONException e){
            OLog.e(e.getMessage());
        }
    }

    /**
     * Field for field the same as common, down to the swallowed JSONException; getECAgreement and
     * setECAgreement call this one.
     */
    private static void commonEc(Context context, JSONObject jsonObject){
        try {
            String loginId = File_Setting.getLoginId(context);

            JSONObject deviceinfo = new JSONObject();

            deviceinfo.put("deviceUuid", OUtils.getUUid(context));
            deviceinfo.put("uuid", OUtils.getUUid(context));
            deviceinfo.put("userId", loginId);
            deviceinfo.put("regId", OUtils.getUUid(context));
            deviceinfo.put("appLang", OApplication.getInstance().mallTypeCode());
            deviceinfo.put("osType", "A");
            deviceinfo.put("modelName", Build.MODEL);
            deviceinfo.put("packageName", context.getPackageName());
            deviceinfo.put("appVer", OUtils.getAppVer(context));


            jsonObject.put("deviceInfo", deviceinfo);


        } catch(JSONException e){
            OLog.e(e.getMessage());
        }
    }

    /**
     * Every body carries deviceInfo and companyGroup "melrorix"; request-specific values go under
     * "data".
     */
    public static String appinfo(Context context) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        JSONObject dataObject = null;
        String completeUrl = "";

        common(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");

        // data 정보
        dataObject = new JSONObject();
        dataObject.put("appStore", OApplication.getInstance().appstore());

        // json data add
        bodyObject.put("data", dataObject);

        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;
    }

    /**
     * Sends only deviceInfo and companyGroup, with no "data" object.
     */
    public static String uuidlist(Context context) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        String completeUrl = "";

        common(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");

        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;
    }

    /**
     * Parameter names differ from the JSON keys: listCampaignSeq goes to "contentId", comNum to
     * "fcNum" and setHintYn to "type". zoneType keeps its own name.
     */
    public static String beaconMapping(Context context, String listCampaignSeq, String comNum, String setHintYn, String zoneType) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        JSONObject dataObject = null;
        String completeUrl = "";

        common(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");

        // data 정보
        dataObject = new JSONObject();
        dataObject.put("contentId", listCampaignSeq);
        dataObject.put("fcNum", comNum);
        dataObject.put("type", setHintYn);
        dataObject.put("zoneType", zoneType);

        // json data add
        bodyObject.put("data", dataObject);

        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;
    }


    /**
     * Like uuidlist, carries no "data" object.
     */
    public static String myPocketCount(Context context) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        String completeUrl = "";

        common(context, bodyObject);
        bodyObject.put("companyGroup", "melrorix");

        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;
    }
    /**
     * The coupon number is sent under "codeNo", the same key isMscByCode uses, but with no
     * "codeType".
     */
    public static String isMscCupon(Context context, String coponNo) throws JSONException {

        JSONObject bodyObject = new JSONObject();
        JSONObject dataObject = null;
        String completeUrl = "";

        common(context, bodyObject);
        bodyObject.put("companyGroup", "melrorix");
        dataObject = new JSONObject();
        dataObject.put("codeNo", coponNo);
        /*
        파라메타 입력
         */
        bodyObject.put("data", dataObject);


        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;
    }

    public static String getAgreement(Context context) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        String completeUrl = "";

        common(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");


        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;

    }

    /**
     * An empty string leaves its key out. Null also leaves it out: it passes the check, but put
     * with null removes the key. Example: ("Y", "", "N") gives data
     * {"positionInfoAgree":"Y","pushAgree":"N"}. The "data" object is always sent, as {} when all
     * three are empty.
     */
    public static String setAgreement(Context context, String positionInfoAgree, String privateInfoAgree, String pushAgree) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        JSONObject dataObject = null;
        String completeUrl = "";

        common(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");

        dataObject = new JSONObject();

        if(!"".equals(positionInfoAgree)){
            dataObject.put("positionInfoAgree", positionInfoAgree);
        }
        if(!"".equals(privateInfoAgree)){
            dataObject.put("privateInfoAgree", privateInfoAgree);
        }
        if(!"".equals(pushAgree)){
            dataObject.put("pushAgree", pushAgree);
        }


        bodyObject.put("data", dataObject);

        completeUrl = bodyObject.toString();

        OLog.ntlog(completeUrl);

        return completeUrl;

    }
    /**
     * Only the exact string "QR_CODE" selects "002"; any other value, including null, selects
     * "001". Example: ("QR_CODE", "123") gives data {"codeType":"002","codeNo":"123"}.
     */
    public static String isMscByCode(Context context, String inputtype, String codeNum) throws JSONException {

        JSONObject bodyObject = new JSONObject();
        JSONObject dataObject = null;
        String completeUrl = "";

        common(context, bodyObject);
        bodyObject.put("companyGroup", "melrorix");

        dataObject = new JSONObject();
        if("QR_CODE".equals(inputtype)) {
            dataObject.put("codeType", "002");
        } else {
            dataObject.put("codeType", "001");
        }

        dataObject.put("codeNo", codeNum);
        /*
        파라메타 입력
         */

        bodyObject.put("data", dataObject);


        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;
    }

    /**
     * The same body as getAgreement, but deviceInfo is built by commonEc.
     */
    public static String getECAgreement(Context context) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        String completeUrl = "";

        commonEc(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");


        completeUrl = bodyObject.toString();
        OLog.ntlog(completeUrl);

        return completeUrl;

    }

    /**
     * Same omission rule as setAgreement for empty or null values; only the deviceInfo builder
     * differs.
     */
    public static String setECAgreement(Context context, String positionInfoAgree, String privateInfoAgree, String pushAgree) throws JSONException {
        JSONObject bodyObject = new JSONObject();
        JSONObject dataObject = null;
        String completeUrl = "";

        commonEc(context, bodyObject);

        bodyObject.put("companyGroup", "melrorix");

        dataObject = new JSONObject();

        if(!"".equals(positionInfoAgree)){
            dataObject.put("positionInfoAgree", positionInfoAgree);
        }
        if(!"".equals(privateInfoAgree)){
            dataObject.put("privateInfoAgree", privateInfoAgree);
        }
        if(!"".equals(pushAgree)){
            dataObject.put("pushAgree", pushAgree);
        }


        bodyObject.put("data", dataObject);

        completeUrl = bodyObject.toString();

        OLog.ntlog(completeUrl);

        return completeUrl;

    }
}
