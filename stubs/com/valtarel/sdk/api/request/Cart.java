// Stand-in for the APMS SDK's cart report (vendor SDK, not served): the item (code, quantity) put in the cart, with
// the session (cart.m).
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart extends BaseRequest {

    public Cart(Context context) {
        super(context);
    }

    public void request(String code, String quantity, APIManager.APICallback apiCallback) {
        JSONObject param = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            if (!StringUtil.isEmpty(code)) {
                items.put(new JSONObject().put("cTime", DateUtil.getNowDate()).put("itemCode", code)
                        .put("itemQuantity", quantity));
            }
            param.put("sessionId", DataKeyUtil.getDBKey(mContext, "session_id"));
            param.put("params", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiManager.call("cart.m", param, apiCallback);
    }
}
