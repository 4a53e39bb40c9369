// Stand-in for the WeChat OpenSDK's response (BaseResp) under the name the app's code uses: the answer's type,
// code and message, read from the OpenSDK's own response object.
package common;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResponse {
    public final int errorCode;
    public final String errorMessage;
    private final int type;

    public PayResponse(BaseResp resp) {
        this.errorCode = resp.errCode;
        this.errorMessage = resp.errStr;
        this.type = resp.getType();
    }

    public int getType() {
        return type;
    }
}
