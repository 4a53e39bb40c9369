/*
 * Holds one banner popup entry whose URL is exposed only while the entry is enabled.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 MAB 정보
 */
public class MallPopupItem {
    // 사용 여부
    @SerializedName("useYn")
    private String useYn;

    // mab url
    @SerializedName("url")
    private String url;

    // mab webLogUrl
    @SerializedName("weblogUrl")
    private String webLogUrl;

    @SerializedName("activationTime")
    private int activationTime;

    /**
     * Defaults mark the item disabled, so getUrl returns "" until setUseYn("true") is called.
     */
    public MallPopupItem () {
        useYn = "false";
        url = "";
        webLogUrl = "";
        activationTime = 0;
    }

    /**
     * Enabled only for the exact, case-sensitive string "true"; "Y", "TRUE" or null all count as
     * disabled.
     */
    private boolean isUsePopup() {
        return "true".equals(useYn);
    }

    // Getter start

    public String getUseYn() {
        return useYn;
    }

    /**
     * Returns an empty string instead of the stored URL when the popup is disabled, e.g. useYn
     * "false" with url "/a" gives "".
     */
    public String getUrl() {
        if(isUsePopup()) {
            return url;
        } else {
            return "";
        }
    }

    public String getWebLogUrl() {
        return webLogUrl;
    }

    public int getActivationTime() {
        return activationTime;
    }

    // Setter start

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebLogUrl(String webLogUrl) {
        this.webLogUrl = webLogUrl;
    }

    public void setActivationTime(int activationTime) {
        this.activationTime = activationTime;
    }


    @Override
    @NonNull
    public String toString() {
        // Goes through getUrl, so a disabled item prints an empty URL.
        return "MallPopupItem {" + getUseYn() + ", " + getUrl()  + ", " + getWebLogUrl() + ", " + getActivationTime() + "}";
    }
}
