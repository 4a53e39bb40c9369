// Stand-in for the WeChat OpenSDK's API factory (WXAPIFactory) under the name the app's code uses. The API it makes
// answers a pay callback (the OpenSDK's PayResp in the intent's extras) for that request, always unpaid: there is no
// WeChat here to pay, so no code or message the intent carries is taken as WeChat's answer.
package common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class PayApiFactory {

    /** The key under which the OpenSDK's responses name their command (see BaseResp.toBundle). */
    private static final String COMMAND_TYPE = "_wxapi_command_type";

    public static PayApi create(final Context context, final String appId) {
        return new PayApi() {
            @Override
            public boolean handleIntent(Intent intent, PayEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || extras.getInt(COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    handler.onPayClose();
                    return false;
                }
                PayResp resp = new PayResp(extras);
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                resp.errStr = "not paid";
                handler.onPayResponse(new PayResponse(resp));
                return true;
            }
        };
    }
}
