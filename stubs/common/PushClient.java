// Stand-in for the push SDK's client (renamed "common" in the app's code): the app's handle on the SDK and the
// popup configuration the SDK uses when a push arrives while the app is open.
package common;

import android.content.Context;

public class PushClient {
    public static PopupConfig popupConfig;
    private static PushClient instance;

    public final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public static PopupConfig getPopupConfig() {
        return popupConfig;
    }
}
