/*
 * Request for Constants_Url.MYPOCKETCOUNT_URL. It stores the given context, message and JSON body
 * string, and installs Parser_MyPocketCount to read the reply.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_MyPocketCount;

public class Request_MyPocketCount extends CommonNT_Request {

    public Request_MyPocketCount(Context context, String jsonstring, Message msg) {
        setContext(context);
        setMsg(msg);
        setBody(jsonstring);
        setUrl(Constants_Url.MYPOCKETCOUNT_URL);

        OLog.ntlog(getUrl());
        setParser(new Parser_MyPocketCount());
    }
}
