// Stand-in for the APMS push/analytics SDK's entry point (com.valtarel.sdk, vendor SDK, not served): the SDK
// instance of the app, which opens its database on first use.
package com.valtarel.sdk;

import android.content.Context;

import com.valtarel.sdk.db.APMSDB;

public final class APMS {

    private static APMS instance;

    private APMS(Context context) {
        APMSDB.getInstance(context);
    }

    public static synchronized APMS getInstance(Context context) {
        if (instance == null) {
            instance = new APMS(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
