/*
 * Request for Constants_Url.SETAGREEMENT_URL. It stores the supplied context, message and JSON
 * body string, and installs Parser_Agreement_Set as the response parser.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_Agreement_Set;

public class Request_Agreement_Set extends CommonNT_Request {


    public Request_Agreement_Set(Context context, String jsonstring, Message msg) {
        setContext(context);
        setMsg(msg);
        setBody(jsonstring);
        setUrl(Constants_Url.SETAGREEMENT_URL);

        OLog.ntlog(getUrl());
        setParser(new Parser_Agreement_Set());
    }
}
