// Stand-in for the push SDK's popup configuration (renamed "common" in the app's code).
package common;

import android.content.Context;

public class PopupConfig {
    public final PopupOptions options;
    public final boolean useDefault;
    public final String appName;

    private PopupConfig(Context context, String packageName, boolean useDefault, String appName) {
        this.options = new PopupOptions(context, packageName);
        this.useDefault = useDefault;
        this.appName = appName;
    }

    public static PopupConfig create(Context context, String packageName, boolean useDefault, String appName) {
        return new PopupConfig(context, packageName, useDefault, appName);
    }
}
