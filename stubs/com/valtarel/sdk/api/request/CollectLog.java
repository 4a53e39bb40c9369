// Stand-in for the APMS SDK's log collection (vendor SDK, not served): reports the day whose logs are collected
// (collectLog.m).
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectLog extends BaseRequest {

    public CollectLog(Context context) {
        super(context);
    }

    public void request(String date, APIManager.APICallback apiCallback) {
        JSONObject param = new JSONObject();
        try {
            param.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiManager.call("collectLog.m", param, apiCallback);
    }
}
