/*
 * Request for Constants_Url.APPINFO_URL. It keeps the given context, message and JSON body, and
 * parses the reply with a new Parser_AppInfo instance.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_AppInfo;

public class Request_Appinfo extends CommonNT_Request {

    public Request_Appinfo(Context context, String jsonstring, Message msg) {
        setContext(context);
        setMsg(msg);
        setBody(jsonstring);
        setUrl(Constants_Url.APPINFO_URL);

        OLog.ntlog(getUrl());
        setParser(new Parser_AppInfo());
    }
}
