/*
 * Static helpers for the WebView cookie store and for URLs. setCookie joins a key and a value with
 * a decoded separator and stores them for a URL. The dimension-cookie methods call it several
 * times on EcUrls.hostName with fixed pairs, the device UUID and pixel sizes converted to dp, and
 * getCookieValue splits the stored cookie string to find a key. getMimeType and getFileName take
 * the extension or file name from a URL.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.util.DeviceUtil;

import java.util.Locale;

public class WebUtil {

    public static final String EMPTY = "";

    public static void setCookie(String url, String key, String value) {
        // If there is no CookieManager, the call does nothing.
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.insert(0, key).append(XorStringDecoder.decode("")).append(value);
        cookieManager.setCookie(url, sb.toString());
    }

    public static String getMimeType(@NonNull String url) {
        // Falls back to the text after the last separator only when that separator appears after
        // index 0. The extension is lowercased with Locale.US before lookup. The method returns
        // null when no extension is found or the extension is not known.
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            if (url.lastIndexOf(XorStringDecoder.decode("")) > 0) {
                extension = url.substring(url.lastIndexOf(XorStringDecoder.decode("")) + 1);
            }
        }
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }
        return type;
    }

    public static int pxToDp(float px) {
        // Divides by the system display density and rounds the result: 300px at density 2.0 gives
        // 150, and 100px at 1.5 gives 66.67, which rounds to 67.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setDimensionCookies(Context context, int firstPx, int secondPx, int thirdPx) {
        // Writes two fixed pairs and then the device UUID, and follows them with the three sizes
        // converted from px to dp. Each value is stored through its own setCookie call.
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), XorStringDecoder.decode(""));
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), XorStringDecoder.decode(""));
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), DeviceUtil.getUUID(context));

        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), String.valueOf(pxToDp(firstPx)));
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), String.valueOf(pxToDp(secondPx)));
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), String.valueOf(pxToDp(thirdPx)));
    }

    @Nullable
    public static String getFileName(@NonNull String url) {
        String fileName = null;
        // When the separator is missing, lastIndexOf returns -1, the start index becomes 0 and the
        // whole URL is returned. An empty URL returns null.
        if (!TextUtils.isEmpty(url)) {
            fileName = url.substring(url.lastIndexOf(XorStringDecoder.decode("")) + 1);
        }
        return fileName;
    }

    public static void setDimensionCookie(Context context, int px) {
        // Writes the same three leading cookies as setDimensionCookies, followed by a single dp
        // value.
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), XorStringDecoder.decode(""));
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), XorStringDecoder.decode(""));
        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), DeviceUtil.getUUID(context));

        setCookie(EcUrls.hostName, XorStringDecoder.decode(""), String.valueOf(pxToDp(px)));
    }

    public static String getCookieValue(Context context, String url, String key) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return EMPTY;
        }

        // A null URL falls back to the host name. A null CookieManager or no stored cookies both
        // give EMPTY.
        String cookie = cookieManager.getCookie(url != null ? url : EcUrls.hostName);
        if (cookie == null) {
            return EMPTY;
        }

        String value = null;
        // Each piece is split at most once, so separators after the first stay in the value. The
        // first matching key wins, a key without a separator gives EMPTY, and no match also gives
        // EMPTY.
        String[] cookies = cookie.split(XorStringDecoder.decode(""));
        for (String cook : cookies) {
            String[] keyValue = cook.split(XorStringDecoder.decode(""), 2);
            if (keyValue[0].trim().equals(key)) {
                value = keyValue.length < 2 ? EMPTY : keyValue[1].trim();
                break;
            }
        }

        return value != null ? value : EMPTY;
    }
}
