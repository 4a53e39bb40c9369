package ixnodex.common.retrofit.vo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the navigation response: a list of header items and a list of menu items, each with its
 * own date string. The date getters give an empty string when a value is absent. Both list getters
 * return null when the key is missing, so callers must check before iterating or sorting.
 */
public class GnbInfoVO {

    @SerializedName("resultHeader")
    private List<GnbInfoHeader> gnbHeaderList;


    @SerializedName("resultHeaderDate")
    private String gnbHeaderDate;

    @SerializedName("resultGnb")
    private List<GnbInfoMenu> gnbMenuList;

    @SerializedName("resultGnbDate")
    private String gnbMenuDate;


    @NonNull
    public String getGnbHeaderDate() {
        return gnbHeaderDate == null ? "" : gnbHeaderDate;
    }

    @Nullable
    public List<GnbInfoHeader> getGnbHeaderList() {
        return gnbHeaderList;
    }

    @NonNull
    public String getGnbMenuDate() {
        return gnbMenuDate == null ? "" : gnbMenuDate;
    }

    @Nullable
    public List<GnbInfoMenu> getGnbMenuList() {
        return gnbMenuList;
    }
}
