// Stand-in for the APMS SDK's sender (vendor SDK, not served): on "SENDER.START" it sends the visits waiting in the
// SDK database.
package com.valtarel.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtarel.sdk.api.request.Visit;
import com.valtarel.sdk.db.APMSDB;

public class SenderSeviceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("SENDER.START".equals(intent.getAction()) && APMSDB.getInstance(context).selectRowTotalCnt("TBL_VISIT") > 0) {
            new Visit(context).request("", null);
        }
    }
}
