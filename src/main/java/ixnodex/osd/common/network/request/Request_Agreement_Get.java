/*
 * Request for the URL in Constants_Url.GETAGREEMENT_URL. It stores the given context, message and
 * ready-made JSON body, and installs Parser_Agreement_Get to read the reply.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_Agreement_Get;

public class Request_Agreement_Get extends CommonNT_Request{


    public Request_Agreement_Get(Context context, String jsonstring, Message msg) {
        setContext(context);
        setMsg(msg);
        setBody(jsonstring);
        setUrl(Constants_Url.GETAGREEMENT_URL);

        OLog.ntlog(getUrl());
        setParser(new Parser_Agreement_Get());
    }
}
