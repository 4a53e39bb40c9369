/*
 * Holds the fields of one send request for the receiver server and exposes them through getters
 * only. It is Serializable with a fixed serialVersionUID, so its stored form stays readable as
 * long as the field set is unchanged.
 */
package m.client.push.library.common;

import java.io.Serializable;

/** A message this device asks the receiver server to send to a user (rcv_register_message.ctl). */
public class SendMessageInfo implements Serializable {

    /**
     * Kept at 1L; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String receivertServerUrl;
    private String psid;
    private String pnsid;
    private String cuid;
    private String appId;
    private String message;
    private String sound;
    private String useBadgeNo;
    private String priority;
    private String sendDate;
    private String type;
    private String ext;
    private String sender;
    /**
     * Flags such as isPublicPush and useBadgeNo are held as strings, like every other field here,
     * and are passed on as text.
     */
    private String isPublicPush;
    private String serviceCode;

    public String getReceivertServerUrl() {
        return receivertServerUrl;
    }

    public String getPsid() {
        return psid;
    }

    public String getPnsid() {
        return pnsid;
    }

    public String getCuid() {
        return cuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getMessage() {
        return message;
    }

    public String getSound() {
        return sound;
    }

    public String getUseBadgeNo() {
        return useBadgeNo;
    }

    public String getPriority() {
        return priority;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getType() {
        return type;
    }

    public String getExt() {
        return ext;
    }

    public String getSender() {
        return sender;
    }

    public String getIsPublicPush() {
        return isPublicPush;
    }

    public String getServiceCode() {
        return serviceCode;
    }
}
