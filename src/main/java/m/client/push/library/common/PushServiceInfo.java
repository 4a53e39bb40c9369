/*
 * Holds the fields one registration carries to the receiver server. PushManager.getPushServiceInfo
 * fills it from storage and from the settings before each request. It is Serializable with a fixed
 * serialVersionUID, so renaming or retyping a field changes its serialized form.
 */
package m.client.push.library.common;

import java.io.Serializable;

/** One device registration as the receiver server knows it: app, user, device, channel (pnsid) and its push id. */
public class PushServiceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String cuid;
    private String cname;
    private String deviceId;
    /**
     * Fixed at "A" and has no setter, so every instance reports the same device type.
     */
    private String deviceType = "A";
    /**
     * Starts empty and has no setter, so getP_Dumy returns it unchanged.
     */
    private String pDumy = "";
    /**
     * When the object is built by PushManager.getPushServiceInfo, this is "UPNS" or "GCM",
     * depending on the configured push type.
     */
    private String pnsid;
    /**
     * Read from GCM_PSID or UPNS_PSID storage, according to pnsid, so it matches the channel the
     * device is on.
     */
    private String psid;
    /**
     * Taken from stored RECEIVER_SERVER_URL, falling back to the configured receiver server when
     * none is stored.
     */
    private String receivertServerUrl;
    /**
     * This field and the next two are copied from PushConfigInfo and have setters only in this
     * class.
     */
    private String upnsServerUrl;
    private String upnsRestartInterval;
    private String version;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getP_Dumy() {
        return pDumy;
    }

    public String getPnsid() {
        return pnsid;
    }

    public void setPnsid(String pnsid) {
        this.pnsid = pnsid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getReceivertServerUrl() {
        return receivertServerUrl;
    }

    public void setReceivertServerUrl(String receivertServerUrl) {
        this.receivertServerUrl = receivertServerUrl;
    }

    public void setUpnsServerUrl(String upnsServerUrl) {
        this.upnsServerUrl = upnsServerUrl;
    }

    public void setUpnsRestartInterval(String upnsRestartInterval) {
        this.upnsRestartInterval = upnsRestartInterval;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
