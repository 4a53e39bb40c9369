/*
 * Carries one message confirmation to the receiver server. The constructor fixes who confirms: the
 * server url, app, user, psid, pnsid and status. setMessage adds which message is confirmed, so
 * both must run before the object is sent. UPNSCallback builds one for each arriving message, with
 * pnsid "UPNS" and status "1".
 */
package m.client.push.library.common;

import java.io.Serializable;

/**
 * A receipt or read confirmation of one pushed message for the receiver server (rcv_register_sent_ack.ctl,
 * rcv_register_send_result.ctl), made from the message's "mps" part.
 */
public class ReadMessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The address the confirmation goes to; UPNSCallback reads it from stored RECEIVER_SERVER_URL.
     */
    private String receivertServerUrl;
    private String seqNo;
    private String cuid;
    private String appId;
    private String psid;
    private String pnsid;
    private String sendDate;
    private String senderCode;
    private String status;
    private String dbIn;
    private String msgUniqueKey;
    private String badgeNo;
    private String pushKey;

    /**
     * Status is stored as the caller gives it; UPNSCallback passes "1" for a receipt of an arrived
     * message.
     */
    public ReadMessageInfo(String receivertServerUrl, String appId, String cuid, String psid, String pnsid,
            String status) {
        this.receivertServerUrl = receivertServerUrl;
        this.appId = appId;
        this.cuid = cuid;
        this.psid = psid;
        this.pnsid = pnsid;
        this.status = status;
    }

    /** Takes the message's own fields from its "mps" part. */
    public void setMessage(String seqNo, String sendDate, String senderCode, String dbIn, String msgUniqueKey,
            String badgeNo, String pushKey) {
        // Values are kept as given, with no checks. UPNSCallback supplies defaults when the mps
        // part lacks a field, such as "N" for db_in and "0" for badgeno.
        this.seqNo = seqNo;
        this.sendDate = sendDate;
        this.senderCode = senderCode;
        this.dbIn = dbIn;
        this.msgUniqueKey = msgUniqueKey;
        this.badgeNo = badgeNo;
        this.pushKey = pushKey;
    }

    public String getReceivertServerUrl() {
        return receivertServerUrl;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getCuid() {
        return cuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getPsid() {
        return psid;
    }

    public String getPnsid() {
        return pnsid;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public String getStatus() {
        return status;
    }

    public String getDbIn() {
        return dbIn;
    }

    public String getMsgUniqueKey() {
        return msgUniqueKey;
    }

    public String getBadgeNo() {
        return badgeNo;
    }

    public String getPushKey() {
        return pushKey;
    }
}
