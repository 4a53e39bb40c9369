package ixnodex.common.retrofit.vo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a gate-page response: a result string, a date string and the list of service entries.
 * Getters swap null for an empty string or an empty list. toString goes through those getters, so
 * a missing field prints as '' or [] rather than null.
 */
public class GatePageInfoListVO {

    @SerializedName("result")
    private String result;

    @SerializedName("resultdataDate")
    private String resultDataDate;

    @SerializedName("resultdataService")
    private List<GateServiceVO> resultDataService;

    @NonNull
    public String getResult() {
        return result == null ? "" : result;
    }

    @NonNull
    public String getResultDataDate() {
        return resultDataDate == null ? "" : resultDataDate;
    }

    /**
     * A null list yields a fresh ArrayList on each call, so items added to the returned list are
     * not kept in this object. setResultDataService is what stores a list here.
     */
    @NonNull
    public List<GateServiceVO> getResultDataService() {
        return (resultDataService == null) ? new ArrayList<>() : resultDataService;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultDataDate(String resultDataDate) {
        this.resultDataDate = resultDataDate;
    }

    public void setResultDataService(List<GateServiceVO> resultDataService) {
        this.resultDataService = resultDataService;
    }

    @NotNull
    @Override
    public String toString() {
        return "GatePageInfoListVO{" +
                "result='" + getResult() + '\'' +
                ", resultDataDate='" + getResultDataDate() + '\'' +
                ", resultDataService='" + getResultDataService().toString() + '\'' +
                '}';
    }
}
