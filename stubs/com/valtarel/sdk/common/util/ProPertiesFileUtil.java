// Stand-in for the APMS SDK's settings file (vendor SDK, not served): the app's assets/apms.properties; a key it
// does not hold reads null.
package com.valtarel.sdk.common.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class ProPertiesFileUtil {
    private ProPertiesFileUtil() {
    }

    public static String getString(Context context, String key) {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open("apms.properties")) {
            p.load(in);
        } catch (Exception e) {
            return null;
        }
        return p.getProperty(key);
    }
}
