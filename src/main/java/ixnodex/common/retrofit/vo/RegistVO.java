/*
 * Registration payload mapped by Gson: eleven String fields, each bound to a lowercase JSON key,
 * covering device identity, app identity and several tokens. The six-argument constructor fills
 * one set of fields. The other five, devicetoken, baiduUserId, channelid, psid and cuid, stay null
 * unless their setters run. With Gson's default settings those null fields are left out of the
 * serialized JSON rather than sent as null.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Java names differ from wire names in several places, for example fcmToken is bound to regid, so
 * any change to a JSON key belongs in the annotation alone.
 */
public class RegistVO {

    // 면세기기고유번호
    @SerializedName("uuid")
    String uuid;

    /**
     * Second constructor argument, set together with uuid.
     */
    @SerializedName("appid")
    String appid;

    // 디바이스 FCM Token
    @SerializedName("regid")
    String fcmToken;

    // 기기명
    @SerializedName("devicename")
    String deviceName;

    // OS종류
    @SerializedName("platformname")
    String platformName;

    // 앱버전
    @SerializedName("appversion")
    String appVersion;

    /**
     * This and the next four fields have no constructor parameter; only their setters or
     * deserialization fill them.
     */
    @SerializedName("devicetoken")
    String devicetoken;

    @SerializedName("baiduuserid")
    String baiduUserId;

    @SerializedName("channelid")
    String channelid;

    @SerializedName("psid")
    String psid;

    @SerializedName("cuid")
    String cuid;


    /**
     * Empty constructor for Gson and for callers that fill fields through setters.
     */
    public RegistVO() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppid() {
        return appid;
    }

    public String getBaiduUserId() {
        return baiduUserId;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getCuid() {
        return cuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPsid() {
        return psid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBaiduUserId(String baiduUserId) {
        this.baiduUserId = baiduUserId;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Prints all eleven fields in declaration order, with nulls shown as 'null'.
     */
    @Override
    public String toString() {
        return "RegistVO{" +
                "uuid='" + uuid + '\'' +
                ", appid='" + appid + '\'' +
                ", fcmToken='" + fcmToken + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", platformName='" + platformName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", devicetoken='" + devicetoken + '\'' +
                ", baiduUserId='" + baiduUserId + '\'' +
                ", channelid='" + channelid + '\'' +
                ", psid='" + psid + '\'' +
                ", cuid='" + cuid + '\'' +
                '}';
    }

    /**
     * Parameter order matches field order, so swapping two String arguments still compiles but
     * puts the values under the wrong keys.
     */
    public RegistVO(String uuid, String appid, String fcmToken, String deviceName, String platformName, String appVersion) {
        this.uuid = uuid;
        this.appid = appid;
        this.fcmToken = fcmToken;
        this.deviceName = deviceName;
        this.platformName = platformName;
        this.appVersion = appVersion;
    }
}
