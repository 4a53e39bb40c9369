// Stand-in for the APMS SDK's request base (vendor SDK, not served): the context, the SDK database, its
// preferences and the API client every request uses.
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.Prefs;
import com.valtarel.sdk.db.APMSDB;

public class BaseRequest {

    protected final Context mContext;
    protected final APMSDB mDB;
    protected final Prefs mPrefs;
    protected final APIManager apiManager;

    public BaseRequest(Context context) {
        mContext = context;
        mDB = APMSDB.getInstance(context);
        mPrefs = new Prefs(context);
        apiManager = new APIManager(context);
    }
}
