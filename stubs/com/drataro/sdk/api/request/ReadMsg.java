// Stand-in for the PMS SDK's read report (vendor SDK, not served): sends the reads (readMsg.m, {"reads":[{msgId,
// workday}]}); on success the messages are marked read in the SDK database.
package com.drataro.sdk.api.request;

import android.content.Context;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.db.PMSDB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadMsg {

    private final Context mContext;

    public ReadMsg(Context context) {
        mContext = context;
    }

    public void request(final JSONArray reads, final APIManager.APICallback apiCallback) {
        JSONObject param = new JSONObject();
        try {
            param.put("reads", reads);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new APIManager(mContext).call("readMsg.m", param, new APIManager.APICallback() {
            @Override
            public void response(String code, JSONObject json) {
                if ("000".equals(code)) {
                    PMSDB db = PMSDB.getInstance(mContext);
                    for (int i = 0; i < reads.length(); i++) {
                        JSONObject read = reads.optJSONObject(i);
                        if (read != null) {
                            db.updateReadMsgWhereMsgId(read.optString("msgId"));
                        }
                    }
                }
                if (apiCallback != null) {
                    apiCallback.response(code, json);
                }
            }
        });
    }
}
