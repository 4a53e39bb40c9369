/*
 * Gson-mapped update check result holding three Strings; the JSON key result is read into
 * resultCode, while marketVersion and updateType keep their own names.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

public class UpdateTypeVO {

    /**
     * Renamed from the wire key, so getResultCode and setResultCode read and write the value sent
     * as result.
     */
    @SerializedName("result")
    private String resultCode;

    @SerializedName("marketVersion")
    private String marketVersion;

    @SerializedName("updateType")
    private String updateType;

    public String getMarketVersion() {
        return marketVersion;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setMarketVersion(String marketVersion) {
        this.marketVersion = marketVersion;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Labels use the Java field names, so the output shows resultCode even though the JSON key
        // is result.
        return "UpdateTypeVO{" +
                "resultCode='" + resultCode + '\'' +
                ", marketVersion='" + marketVersion + '\'' +
                ", updateType='" + updateType + '\'' +
                '}';
    }
}
