// Stand-in for AppProtect (net.melvivio.ap, vendor app-integrity SDK, not served): the verify data it hands to the
// app's verify server is a digest of the app's signing certificate and the given device fields. The server stand-in
// refuses it, as a licence server does for an unknown build.
package net.melvivio.ap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class AppProtect {

    public enum HashAlgorithm {
        HASH_MD5("MD5");

        final String name;

        HashAlgorithm(String name) {
            this.name = name;
        }
    }

    private static Context context;
    private static final AppProtect INSTANCE = new AppProtect();

    private AppProtect() {
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static AppProtect getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public String getApVerifyData(String initData, String appKey, String userId, String telNumber, String macAddress,
            HashAlgorithm algorithm) throws Exception {
        MessageDigest md = MessageDigest.getInstance(algorithm.name);
        if (context != null) {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature s : signatures) {
                    md.update(s.toByteArray());
                }
            }
        }
        for (String field : new String[]{initData, appKey, userId, telNumber, macAddress}) {
            md.update((field == null ? "" : field).getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
    }
}
