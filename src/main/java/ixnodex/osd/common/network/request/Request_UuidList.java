/*
 * Request for Constants_Url.UUIDLIST_URL. It keeps the given context, message and JSON body, and
 * hands the response to a new Parser_UuidList.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_UuidList;

public class Request_UuidList extends CommonNT_Request {

    public Request_UuidList(Context context, String jsonstring, Message msg) {
        setContext(context);
        setMsg(msg);
        setBody(jsonstring);
        setUrl(Constants_Url.UUIDLIST_URL);

        OLog.ntlog(getUrl());
        setParser(new Parser_UuidList());
    }
}
