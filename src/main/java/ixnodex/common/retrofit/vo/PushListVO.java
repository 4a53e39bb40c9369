/*
 * Response wrapper that adds a push message list, read from the JSON key msglist, to the result
 * code and message inherited from ResultVO.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushListVO extends ResultVO {

    @SerializedName("msglist")
    List<PushVO> pushVOList;

    public List<PushVO> getPushVOList() {
        return pushVOList;
    }

    public void setPushVOList(List<PushVO> pushVOList) {
        this.pushVOList = pushVOList;
    }

    @Override
    public String toString() {
        // pushVOList is null until it is set, so the output then shows pushVOList=null.
        return "PushListVO{" +
                " resultCode=" + super.getResultCode() +
                " resultMsg=" + super.getResultMsg() +
                " pushVOList=" + pushVOList +
                '}';
    }
}
