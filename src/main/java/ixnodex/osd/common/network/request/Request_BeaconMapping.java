/*
 * Request for Constants_Url.BEACONMAPPING_URL, parsed by Parser_BeaconMapping. setZoneType passes
 * a zone type to that parser.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import ixnodex.common.setting.Constants_Url;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.parser.Parser_BeaconMapping;

public class Request_BeaconMapping extends CommonNT_Request {

    public Request_BeaconMapping(Context context, String jsonstring, Message msg) {
        super();
        setContext(context);
        setMsg(msg);
        setBody(jsonstring);
        setUrl(Constants_Url.BEACONMAPPING_URL);

        OLog.ntlog(getUrl());
        setParser(new Parser_BeaconMapping());
    }

    /**
     * The cast relies on the constructor having installed a Parser_BeaconMapping; if setParser
     * swapped in another parser type, this throws ClassCastException.
     */
    public void setZoneType(String zoneType) {
        Parser_BeaconMapping parser = (Parser_BeaconMapping) getParser();
        parser.setZoneType(zoneType);
    }
}
