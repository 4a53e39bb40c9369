/*
 * Logging facade whose level methods, v, d, i, w, e and their doubled forms, all have empty bodies
 * here, so every call produces no output, including the lines built by showBackForwardList. The
 * String constants serve as shared tag names, and buildMessage appends the calling file and method
 * to a message.
 */
package com.melrorix.dfs.ec.common.util;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

public class Logger {

    public static final String SPLASH_LAYOUT = "SplashLayout";
    public static final String POPUP_SPLASH = "PopupSplash";



    public static final String TIME_STAMP = "TIME_STAMP";
    public static final String NET_FUNNEL = "NET_FUNNEL";
    public static final String LIVE_TV = "LIVE_TV";

    /**
     * Frame 4 of the current thread's stack is taken as the source; any exception, such as a
     * too-short stack or a null file name, returns msg unchanged. Example: if frame 4 is
     * MainActivity.onCreate, "start" becomes "start     [MainActivity::onCreate]".
     */
    private static String buildMessage(String msg) {
        try {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            String clazz = caller.getFileName();
            String method = caller.getMethodName();
            clazz = clazz.replace(".java", "");
            msg += "     [" + clazz + "::" + method + "]";
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * verbose.(+detail)
     *
     * @param tag   tag
     * @param print message
     */
    public static void v(String tag, String print) {
    }
    public static void vv(String tag, String print) { }

    /**
     * debug.(+detail)
     *
     * @param tag   tag
     * @param print message
     */
    public static void d(String print) {
    }

    public static void d(String tag, String print) {
    }

    public static void dd(String tag, String print) { }

    /**
     * info.(+detail)
     *
     * @param tag   tag
     * @param print message
     */
    public static void i(String tag, String print) {
    }
    public static void ii(String tag, String print) { }

    /**
     * warn.(+detail)
     *
     * @param tag   tag
     * @param print message
     */
    public static void w(String tag, String print) {
    }
    public static void ww(String tag, String print) { }

    /**
     * error.(+detail)
     *
     * @param tag   tag
     * @param print message
     */
    public static void e(String tag, String print) {
    }
    public static void ee(String tag, String print) { }

    /**
     * WebBackForewardList 출력
     *
     * @param msg       구분자 메시지 출력
     * @param webView   출력할 WebView
     * @param endUrl    최종 URL
     */
    public static void showBackForwardList(String msg, WebView webView, String endUrl) {

        // A null WebView returns before anything is logged; a null or empty history list logs only
        // the header and the finish URL.
        if (webView == null) {
            return;
        }
        Logger.vv("Navigator", "********* " + msg + " *********");
        Logger.dd("Navigator", "Finish URL : " + endUrl);
        final WebBackForwardList list = webView.copyBackForwardList();

        if (list != null) {
            final int listCount = list.getSize();
            final int currIndex = list.getCurrentIndex();
            if (listCount > 0) {
                Logger.dd("Navigator", "WebBackForwardList Current Index = " + currIndex);
                // Entries are printed from the newest index down to 0. The current entry goes
                // through ii with {{index}}, and the rest go through dd with [index]. Indices
                // below 10 get one leading space so they line up with two-digit ones. Example:
                // three entries with current index 1 print [2], {{1}}, [0].
                for (int index = listCount-1; index >= 0; index--) {
                    String fmtIndex = (index < 10) ? " " : "";
                    WebHistoryItem item = list.getItemAtIndex(index);
                    if(index == currIndex) {
                        Logger.ii("Navigator", fmtIndex + " {{" + index + "}} URL :: " + item.getUrl() );
                    }
                    else {
                        Logger.dd("Navigator", fmtIndex + "  [" + index + "]  url :: " + item.getUrl());
                    }

                }
                Logger.dd("Navigator", "========= WebBackForwardList =========");
            }
        }
    }

}
