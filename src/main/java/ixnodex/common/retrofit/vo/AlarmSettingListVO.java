/*
 * Wraps the alarm-setting entries found under the JSON key list, next to the inherited result
 * fields. getList returns null when the key is absent, so callers must check it.
 */
package ixnodex.common.retrofit.vo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmSettingListVO extends ResultVO {

    @SerializedName("list")
    private List<AlarmSettingItemVO> list;

    @Nullable
    public List<AlarmSettingItemVO> getList() {
        return list;
    }

    public void setList(List<AlarmSettingItemVO> list) {
        this.list = list;
    }
}
