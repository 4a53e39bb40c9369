/*
 * Parses the coupon check reply into a reused Data_IsMscCoupon, taking resultCode from "data" when
 * both "response" and "data" are present.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_IsMscCoupon;

public class Parser_IsMscCoupon extends CommonNT_ResponseParser {

    private Data_IsMscCoupon data;

    @Override
    public boolean doParser(Context mc, InputStream is) throws Exception {

        JSONObject jsonObject;
        String json;
        JSONObject jsonObject1;

        if(data == null){
            data = new Data_IsMscCoupon();
        }else{
            data.clear();
        }

        json = convertStreamToString(is);
        OLog.ntlog("parsing before"+json);
        jsonObject = new JSONObject(json);

        // Every branch returns true, so the return value does not show whether "response" or
        // "data" arrived; only a thrown exception, such as one for malformed JSON, ends the call
        // without true. When either block is missing, resultCode keeps whatever clear() or
        // construction left.
        if(getResponse(jsonObject, data)){
            jsonObject1 = getObject(jsonObject, "data");
            if(jsonObject1 != null){
                data.setResultCode(getString(jsonObject1, "resultCode"));

                OLog.ntlog(data.toString());
                return true;
            }else{
                OLog.ntlog(data.toString());
                return true;
            }
        }else{
            OLog.ntlog(data.toString());
            return true;
        }
    }

    @Override
    public Data_IsMscCoupon getResult() {
        return data;
    }

}
