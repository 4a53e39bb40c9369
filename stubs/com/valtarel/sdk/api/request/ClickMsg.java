// Stand-in for the APMS SDK's click report (vendor SDK, not served): sends the queued link clicks (clickMsg.m).
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickMsg extends BaseRequest {

    public ClickMsg(Context context) {
        super(context);
    }

    public void request(JSONArray clicks, APIManager.APICallback apiCallback) {
        JSONObject param = new JSONObject();
        try {
            param.put("clicks", clicks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiManager.call("clickMsg.m", param, apiCallback);
    }
}
