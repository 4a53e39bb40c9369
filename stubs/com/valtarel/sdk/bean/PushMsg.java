// Stand-in for the APMS SDK's push message (vendor SDK, not served): the fields of a push's extras
// ("i" message id, "t" message type, notiTitle, notiMsg, popupFlag).
package com.valtarel.sdk.bean;

import android.os.Bundle;

public class PushMsg {
    public String msgId;
    public String notiTitle;
    public String notiMsg;
    public String msgType;
    public String popupFlag;

    public PushMsg(Bundle extras) {
        if (extras == null) {
            return;
        }
        msgId = extras.getString("i");
        notiTitle = extras.getString("notiTitle");
        notiMsg = extras.getString("notiMsg");
        msgType = extras.getString("t");
        popupFlag = extras.getString("popupFlag");
    }

    @Override
    public String toString() {
        return "PushMsg{msgId=" + msgId + ", notiTitle=" + notiTitle + ", msgType=" + msgType + "}";
    }
}
