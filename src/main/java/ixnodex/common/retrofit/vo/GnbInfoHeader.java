package ixnodex.common.retrofit.vo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Carries one header item of the navigation response: store id, type, icon image and link. It
 * declares no setters. Every getter except getStoreId turns null into an empty string, so
 * getStoreId alone may return null.
 */
public class GnbInfoHeader {


    @SerializedName("storeId")
    private String storeId;
    @SerializedName("type")
    private String type;

    @SerializedName("icoImg")
    private String icoImg;

    @SerializedName("urlLink")
    private String urlLink;

    @NonNull
    public String getIcoImg() {
        return icoImg == null ? "" : icoImg;
    }

    public String getStoreId() {
        return storeId;
    }

    @NonNull
    public String getType() {
        return type == null ? "" : type;
    }

    @NonNull
    public String getUrlLink() {
        return urlLink == null ? "" : urlLink;
    }
}
