// Stand-in for the PMS SDK's settings file (vendor SDK, not served): the app's assets/pms.properties; a key it
// does not hold reads null.
package com.drataro.sdk.common.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class ProPertiesFileUtil {
    private ProPertiesFileUtil() {
    }

    public static String getString(Context context, String key) {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open("pms.properties")) {
            p.load(in);
        } catch (Exception e) {
            return null;
        }
        return p.getProperty(key);
    }
}
