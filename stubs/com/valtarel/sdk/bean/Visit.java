// Stand-in for the APMS SDK's visit row (vendor SDK, not served): one TBL_VISIT row.
package com.valtarel.sdk.bean;

import android.database.Cursor;

public class Visit {
    public String id;
    public String time;
    public String code;

    public Visit(Cursor c) {
        id = c.getString(c.getColumnIndexOrThrow("_id"));
        time = c.getString(c.getColumnIndexOrThrow("v_time"));
        code = c.getString(c.getColumnIndexOrThrow("v_code"));
    }
}
