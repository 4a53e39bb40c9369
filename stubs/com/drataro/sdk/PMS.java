// Stand-in for the PMS push SDK's entry point (com.drataro.sdk, vendor SDK, not served): the SDK instance of the
// app, which opens its database on first use.
package com.drataro.sdk;

import android.content.Context;

import com.drataro.sdk.db.PMSDB;

public final class PMS {

    private static PMS instance;

    private PMS(Context context) {
        PMSDB.getInstance(context);
    }

    public static synchronized PMS getInstance(Context context) {
        if (instance == null) {
            instance = new PMS(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
