package com.ixnodex.vto.util;

import com.melrorix.dfs.ec.common.ECConstants;

/** Where the try-on screen finds its API (the colour list under app/api/modifaceInfo and the web log). */
public class VtoHelper {

    /** The EC site's base path, which the VTO calls append their "app/api/..." paths to. */
    public static String getBaseUrl() {
        return ECConstants.uriManager.ecBasePathUrl();
    }
}
