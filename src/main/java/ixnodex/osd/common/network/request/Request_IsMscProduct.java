/*
 * Request for Constants_Url.ISMSCPRODUCT_URL. It stores the given context, JSON body and message,
 * and installs Parser_IsMscProduct to turn the response into a result.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_IsMscProduct;

public class Request_IsMscProduct extends CommonNT_Request {

    public Request_IsMscProduct(Context context, String jsonstring, Message msg) {
        setContext(context);
        setBody(jsonstring);
        setMsg(msg);
        setUrl(Constants_Url.ISMSCPRODUCT_URL);
        OLog.ntlog(getUrl());
        setParser(new Parser_IsMscProduct());
    }
}
