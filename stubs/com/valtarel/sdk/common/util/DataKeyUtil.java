// Stand-in for the APMS SDK's key table (vendor SDK, not served): SDK settings kept in the SDK database
// (APMSDB, table TBL_DATA_KEY); an absent key reads "".
package com.valtarel.sdk.common.util;

import android.content.Context;

import com.valtarel.sdk.db.APMSDB;

public final class DataKeyUtil {
    private DataKeyUtil() {
    }

    public static String getDBKey(Context context, String key) {
        return APMSDB.getInstance(context).selectDataKey(key);
    }

    public static void setDBKey(Context context, String key, String value) {
        APMSDB.getInstance(context).updateDataKey(key, value);
    }
}
