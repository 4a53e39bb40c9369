// Stand-in for the PMS SDK's push message (vendor SDK, not served): the fields of a push's extras ("i" message id,
// "t" message type, notiTitle, notiMsg, "d" the app's data).
package com.drataro.sdk.bean;

import android.os.Bundle;

public class PushMsg {
    public String msgId;
    public String notiTitle;
    public String notiMsg;
    public String msgType;
    public String data;

    public PushMsg(Bundle extras) {
        if (extras == null) {
            return;
        }
        msgId = extras.getString("i");
        notiTitle = extras.getString("notiTitle");
        notiMsg = extras.getString("notiMsg");
        msgType = extras.getString("t");
        data = extras.getString("d");
    }

    @Override
    public String toString() {
        return "PushMsg{msgId=" + msgId + ", notiTitle=" + notiTitle + ", msgType=" + msgType + "}";
    }
}
