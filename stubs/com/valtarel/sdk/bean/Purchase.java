// Stand-in for the APMS SDK's purchase row (vendor SDK, not served): one TBL_PURCHASE row.
package com.valtarel.sdk.bean;

import android.database.Cursor;

public class Purchase {
    public String id;
    public String time;
    public String code;
    public String quantity;
    public String units;

    public Purchase(Cursor c) {
        id = c.getString(c.getColumnIndexOrThrow("_id"));
        time = c.getString(c.getColumnIndexOrThrow("p_time"));
        code = c.getString(c.getColumnIndexOrThrow("item_code"));
        quantity = c.getString(c.getColumnIndexOrThrow("item_quantity"));
        units = c.getString(c.getColumnIndexOrThrow("units"));
    }
}
