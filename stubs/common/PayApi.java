// Stand-in for the WeChat pay API (IWXAPI of the WeChat OpenSDK) under the name the app's code uses. It reads the
// pay result that WeChat hands to the app's wxapi activity with the OpenSDK's own response class; nothing here
// pays, so without a WeChat app on the device the activity only ever sees no result (unpaid).
package common;

import android.content.Intent;

public interface PayApi {
    /** Hands the result carried by the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, PayEventHandler handler);
}
