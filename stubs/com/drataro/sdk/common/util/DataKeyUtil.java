// Stand-in for the PMS SDK's key table (vendor SDK, not served): SDK settings kept in the SDK database (PMSDB,
// table TBL_DATA_KEY); an absent key reads "".
package com.drataro.sdk.common.util;

import android.content.Context;

import com.drataro.sdk.db.PMSDB;

public final class DataKeyUtil {
    private DataKeyUtil() {
    }

    public static String getDBKey(Context context, String key) {
        return PMSDB.getInstance(context).selectDataKey(key);
    }
}
