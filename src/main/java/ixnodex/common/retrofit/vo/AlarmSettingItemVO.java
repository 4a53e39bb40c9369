/*
 * Holds one alarm-setting entry from a response: a service code, a display name and two Y/N
 * consent flags, alongside the inherited result fields. Every getter turns a missing value into an
 * empty string, so callers can call equals on the result without a null check. Setters store
 * whatever they receive, including null.
 */
package ixnodex.common.retrofit.vo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AlarmSettingItemVO extends ResultVO {

    /**
     * The JSON key adveragree_yn maps onto this longer field name.
     */
    @SerializedName("adveragree_yn")
    private String advertiseAgreeYn;

    @SerializedName("codeName")
    private String codeName;

    @SerializedName("infoagree_yn")
    private String infoAgreeYn;

    @SerializedName("serviceCode")
    private String serviceCode;

    @NonNull
    public String getAdvertiseAgreeYn() {
        return advertiseAgreeYn == null ? "" : advertiseAgreeYn;
    }

    @NonNull
    public String getCodeName() {
        return codeName == null ? "" : codeName;
    }

    @NonNull
    public String getInfoAgreeYn() {
        return infoAgreeYn == null ? "" : infoAgreeYn;
    }

    @NonNull
    public String getServiceCode() {
        return serviceCode == null ? "" : serviceCode;
    }

    public void setAdvertiseAgreeYn(String advertiseAgreeYn) {
        this.advertiseAgreeYn = advertiseAgreeYn;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setInfoAgreeYn(String infoAgreeYn) {
        this.infoAgreeYn = infoAgreeYn;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
