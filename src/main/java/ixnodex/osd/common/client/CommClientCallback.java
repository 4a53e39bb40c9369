/*
 * Hooks that CommWebViewClient calls to hand script execution, app-scheme links, other-service
 * checks and back-press resets to its host.
 */
package ixnodex.osd.common.client;

import android.content.Context;

public interface CommClientCallback {
    void loadLinkUrl(String url);
    void executeScript(String script);
    boolean checkGoOtherServiceUrl(Context ctx, String url, String history);
    void schemeWebToApp(String url);
    void initNeedCheckBackPress();
}
