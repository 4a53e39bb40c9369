/*
 * Describes one service entry of the gate page: index, sort order, store id, names, icon image,
 * default icon number and link. String getters return an empty string instead of null, and the int
 * fields stay 0 when the JSON omits them. compareTo orders entries by serviceSortOrder alone, so
 * sorting the list from GatePageInfoListVO puts lower sort-order values first.
 */
package ixnodex.common.retrofit.vo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class GateServiceVO implements Comparable<GateServiceVO> {


    @SerializedName("serviceIndex")
    private int serviceIndex;

    @SerializedName("serviceSortorder")
    private int serviceSortOrder;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("shoppingAreaName")
    private String shoppingAreaName;

    @SerializedName("platformName")
    private String platformName;

    @SerializedName("icoImg")
    private String icoImg;

    @SerializedName("defaultIcon")
    private int defaultIcon;

    @SerializedName("urlLink")
    private String urlLink;

    public int getDefaultIcon() {
        return defaultIcon;
    }

    @NonNull
    public String getIcoImg() {
        return icoImg == null ? "" : icoImg;
    }

    @NonNull
    public String getPlatformName() {
        return platformName == null ? "" : platformName;
    }

    public int getServiceIndex() {
        return serviceIndex;
    }

    public int getServiceSortOrder() {
        return serviceSortOrder;
    }

    @NonNull
    public String getShoppingAreaName() {
        return shoppingAreaName == null ? "" : shoppingAreaName;
    }

    @NonNull
    public String getStoreId() {
        return storeId == null ? "" : storeId;
    }

    @NonNull
    public String getUrlLink() {
        return urlLink == null ? "" : urlLink;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setServiceIndex(int serviceIndex) {
        this.serviceIndex = serviceIndex;
    }

    public void setServiceSortOrder(int serviceSortOrder) {
        this.serviceSortOrder = serviceSortOrder;
    }

    public void setShoppingAreaName(String shoppingAreaName) {
        this.shoppingAreaName = shoppingAreaName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    /**
     * Goes through the getters, so missing strings print as '', and even the int fields are
     * wrapped in quotes.
     */
    @NotNull
    @Override
    public String toString() {
        return "GateServiceVO{" +
                "serviceIndex='" + getServiceIndex() + '\'' +
                ", serviceSortOrder='" + getServiceSortOrder() + '\'' +
                ", storeId='" + getStoreId() + '\'' +
                ", shoppingAreaName='" + getShoppingAreaName() + '\'' +
                ", platformName='" + getPlatformName() + '\'' +
                ", icoImg='" + getIcoImg() + '\'' +
                ", defaultIcon='" + getDefaultIcon() + '\'' +
                ", urlLink='" + getUrlLink() + '\'' +
                '}';
    }

    /**
     * Comparing with < and > instead of subtracting keeps the sign right even when the orders lie
     * far apart; Integer.MIN_VALUE minus 1 would overflow. With orders 3 and 5, this entry returns
     * -1 and sorts first. serviceIndex plays no part, so two entries with the same sort order but
     * different indexes compare as equal and return 0.
     */
    @Override
    public int compareTo(GateServiceVO vo) {
        int serviceSortOrder = getServiceSortOrder();
        int voServiceSortOrder = vo.getServiceSortOrder();

        if(serviceSortOrder < voServiceSortOrder) {
            return -1;
        } else if(serviceSortOrder > voServiceSortOrder) {
            return 1;
        }

        return 0;
    }
}
