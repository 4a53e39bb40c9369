/*
 * Gson-mapped service info in which each JSON key matches its field name. authUserYn is a String,
 * while the other two Yn values are booleans that read false when absent.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class SpotServiceInfoVO {

    @SerializedName("authUserYn")
    String authUserYn;

    @SerializedName("code")
    String code;

    @SerializedName("dataCdYn")
    boolean dataCdYn;

    @SerializedName("dataListCdYn")
    boolean dataListCdYn;

    public String getAuthUserYn() {
        return authUserYn;
    }

    public String getCode() {
        return code;
    }

    public boolean isDataCdYn() {
        return dataCdYn;
    }

    public boolean isDataListCdYn() {
        return dataListCdYn;
    }

    public void setAuthUserYn(String authUserYn) {
        this.authUserYn = authUserYn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataCdYn(boolean dataCdYn) {
        this.dataCdYn = dataCdYn;
    }

    public void setDataListCdYn(boolean dataListCdYn) {
        this.dataListCdYn = dataListCdYn;
    }

    @NotNull
    @Override
    public String toString() {
        return "SpotServiceInfoVO {" +
                "getCode='" + getCode() + '\'' +
                ", getAuthUserYn='" + getAuthUserYn() + '\'' +
                ", isDataCdYn='" + isDataCdYn() + '\'' +
                ", isDataListCdYn='" + isDataListCdYn() + '\'' +
                '}';
    }
}
