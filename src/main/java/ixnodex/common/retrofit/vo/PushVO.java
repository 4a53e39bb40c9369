/*
 * Gson-mapped push message record. Each field takes a lowercase JSON key such as pushseq or
 * openyn. Every value, including the send date and the open flag, stays a String with no parsing.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

public class PushVO {

    /**
     * Filled only by setPushMobileSeq or by deserialization, since the seven-argument constructor
     * has no parameter for it.
     */
    @SerializedName("pushmobileseq")
    String pushMobileSeq;

    @SerializedName("pushseq")
    String pushSeq;

    @SerializedName("headline")
    String headLine;

    @SerializedName("message")
    String message;

    @SerializedName("imgurl")
    String imgURL;

    @SerializedName("linkurl")
    String linkURL;

    @SerializedName("senddate")
    String sendDate;

    /**
     * Kept as a String, so callers compare its text rather than test a boolean.
     */
    @SerializedName("openyn")
    String openYN;


    /**
     * No-argument constructor that creates an empty instance; every field starts null.
     */
    public PushVO() {
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getMessage() {
        return message;
    }

    public String getOpenYN() {
        return openYN;
    }

    public String getPushMobileSeq() {
        return pushMobileSeq;
    }

    public String getPushSeq() {
        return pushSeq;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenYN(String openYN) {
        this.openYN = openYN;
    }

    public void setPushMobileSeq(String pushMobileSeq) {
        this.pushMobileSeq = pushMobileSeq;
    }

    public void setPushSeq(String pushSeq) {
        this.pushSeq = pushSeq;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }


    @Override
    public String toString() {
        // Lists seven fields but leaves out pushMobileSeq; null fields print as 'null' inside the
        // quotes.
        return  "PushVO{" +
                "pushSeq='" + pushSeq + '\'' +
                ", headLine='" + headLine + '\'' +
                ", message='" + message + '\'' +
                ", imgURL='" + imgURL + '\'' +
                ", linkURL='" + linkURL + '\'' +
                ", sendDate='" + sendDate + '\'' +
                ", openYN='" + openYN + '\'' +
                '}';
    }

    /**
     * Sets seven fields; pushMobileSeq stays null, so an instance built here prints and, by Gson's
     * default settings, serializes without it.
     */
    public PushVO(String pushSeq, String headLine, String message, String imgURL, String linkURL, String sendDate, String openYN) {
        this.pushSeq = pushSeq;
        this.headLine = headLine;
        this.message = message;
        this.imgURL = imgURL;
        this.linkURL = linkURL;
        this.sendDate = sendDate;
        this.openYN = openYN;
    }


}
