/*
 * Parses a response holding two optional banner objects, "layerBanner" into brandPopup and
 * "mainBanner" into mallPopup, each as a MallPopupItem. Convenience getters return a banner's URL,
 * web log URL or activation time, falling back to an empty string or 0 when that banner is absent.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 MAB
 */
public class MallPopupRes {
    @SerializedName("result")
    private String result;

    @SerializedName("layerBanner")
    private MallPopupItem brandPopup;

    @SerializedName("mainBanner")
    private MallPopupItem mallPopup;

    public MallPopupRes(JSONObject json) throws JSONException {
        result = json.optString("result", "");

        // optJSONObject returns null for a missing or non-object key, which leaves brandPopup
        // null; optString without a default yields "" for absent fields.
        JSONObject layerBannerObj = json.optJSONObject("layerBanner");
        if(layerBannerObj != null) {
            brandPopup = new MallPopupItem();
            brandPopup.setUseYn(layerBannerObj.optString("useYn"));
            brandPopup.setUrl(layerBannerObj.optString("url"));
            brandPopup.setWebLogUrl(layerBannerObj.optString("weblogUrl"));
            brandPopup.setActivationTime(layerBannerObj.optInt("activationTime", 0));
        }

        // Unlike the layer banner, activationTime is not copied here, so mallPopup keeps the
        // item's default of 0.
        JSONObject mainBannerObj = json.optJSONObject("mainBanner");
        if(mainBannerObj != null) {
            mallPopup = new MallPopupItem();
            mallPopup.setUseYn(mainBannerObj.optString("useYn"));
            mallPopup.setUrl(mainBannerObj.optString("url"));
            mallPopup.setWebLogUrl(mainBannerObj.optString("weblogUrl"));
        }
    }


    public String getResult() {
        return result;
    }

    @Nullable
    public MallPopupItem getBrandPopup() {
        return brandPopup;
    }

    /**
     * The URL also comes back empty when the banner exists but its useYn is not exactly "true",
     * because MallPopupItem.getUrl gates it.
     */
    public String getBrandPopupUrl() {
        if(brandPopup != null) {
            return brandPopup.getUrl();
        }else{
            return "";
        }
    }

    public String getBrandWebLogUrl() {
        if(brandPopup != null) {
            return brandPopup.getWebLogUrl();
        }else{
            return "";
        }
    }

    public int getBrandActivationTime() {
        if(brandPopup != null) {
            return brandPopup.getActivationTime();
        }else{
            return 0;
        }
    }

    @Nullable
    public MallPopupItem getMallPopup() {
        return mallPopup;
    }

    public String getMallPopupUrl() {
        if(mallPopup != null) {
            return mallPopup.getUrl();
        }else{
            return "";
        }
    }

    public String getMallWebLogUrl() {
        if(mallPopup != null) {
            return mallPopup.getWebLogUrl();
        }else{
            return "";
        }
    }
    @Override
    @NonNull
    public String toString() {
        // Nested items print through MallPopupItem.toString, or as "null" when absent.
        return "MallPopupRes {" + getResult() + ", " + getBrandPopup() + ", " + getMallPopup() + "}";
    }
}
