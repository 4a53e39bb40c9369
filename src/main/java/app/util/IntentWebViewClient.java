/*
 * Routes WebView navigation. Page starts are matched against a fixed list of EcUrls constants and
 * announced on the event bus as path changes. Some URLs are handed to the system as intents
 * instead of loading in the WebView. After each page finishes, a formatted URL is loaded into the
 * view and the view is made visible.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;

import java.net.URISyntaxException;

import zenridor.beauty.R;

public class IntentWebViewClient extends ECWebViewClient {
    private static final String logTag = IntentWebViewClient.class.getSimpleName();
    /**
     * Context kept for starting activities and querying the package manager; the intents started
     * with it carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context appContext;

    public IntentWebViewClient(Context context, WebView webView, ECBaseControl baseControl) {
        super(context, webView, baseControl);
        this.appContext = context;
    }

    @NonNull
    @Override
    public String getWebViewOwner() {
        return XorStringDecoder.decode("");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The formatted URL is loaded after super.onPageFinished, and the view becomes visible
        // only once this load has been issued.
        view.loadUrl(String.format(XorStringDecoder.decode(""), MenuItem.decodeText("")));
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!TextUtils.isEmpty(url)) {
            // Only the text before the first match of the decoded separator is compared; for
            // example, a URL that splits into two pieces is compared by its first piece.
            String[] prefix = url.split(XorStringDecoder.decode(""));
            if (prefix.length > 0 && prefix[0] != null) {
                String prefixUrl = prefix[0];
                // Each test asks whether the constant contains the prefix, not the reverse, and
                // the first constant that matches wins, so the order of these branches decides
                // which path is posted. The constant itself is posted, not the prefix.
                if (EcUrls.baseUrlWithDeliveryKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithDeliveryKey));
                } else if (EcUrls.baseUrlWithCouponKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithCouponKey));
                } else if (EcUrls.baseUrlWithSearchKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithSearchKey));
                } else if (EcUrls.baseUrlWithProductKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithProductKey));
                } else if (EcUrls.baseUrlWithWishlistKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithWishlistKey));
                } else if (EcUrls.baseUrlWithReviewKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithReviewKey));
                } else if (EcUrls.baseUrlWithAddressKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithAddressKey));
                } else if (EcUrls.baseUrlWithStoreKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithStoreKey));
                } else if (EcUrls.baseUrlWithCheckoutKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithCheckoutKey));
                } else if (EcUrls.baseUrlWithPaymentKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithPaymentKey));
                } else if (EcUrls.baseUrlWithReturnKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithReturnKey));
                } else if (EcUrls.baseUrlWithLoginValue .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithLoginValue));
                } else if (EcUrls.baseUrlWithCartKey .contains(prefixUrl)) {
                    BusProvider.getInstance().post(new AppModels.ChangePath(EcUrls.baseUrlWithCartKey));
                } else {
                    // An unmatched prefix is posted as the new path except from the popup WebView,
                    // whose navigation leaves the current path alone.
                    if (view.getId() != R.id.mainPopupWebView) {
                        BusProvider.getInstance().post(new AppModels.ChangePath(prefixUrl));
                    }
                }
            }
        }

        // Bus events are posted before the superclass handles the page start.
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.e(logTag, MenuItem.decodeText("") + url);
        if (url.startsWith(XorStringDecoder.decode(""))) {
            Intent intent;
            // FLAG_ACTIVITY_NEW_TASK is set because the start goes through the stored context
            // rather than an Activity. If no app handles the intent, false lets the WebView try
            // the URL itself.
            intent = new Intent(MenuItem.decodeText(""), Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                appContext.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Logger.e(logTag, url + MenuItem.decodeText("") + e.getMessage());
                return false;
            }
        } else if (url.contains(XorStringDecoder.decode("")) || url.contains(MenuItem.decodeText(""))
                || url.contains(XorStringDecoder.decode("")) || url.contains(MenuItem.decodeText(""))) {
            // URLs containing any of these four decoded markers are swallowed: nothing is started
            // and nothing is loaded.
            return true;
        } else if (url.startsWith(XorStringDecoder.decode(""))) {
            Intent intent;
            try {
                // The URL is parsed as an intent URI; a syntax error lets the WebView load it
                // unchanged.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }

            String pkg = intent.getPackage();
            // When no activity resolves the intent, a fallback is tried only if the intent names a
            // package. The package is appended to a decoded prefix and opened with a decoded
            // action.
            if (appContext.getPackageManager().resolveActivity(intent, 0) == null) {
                if (pkg != null) {
                    Uri uri = Uri.parse(MenuItem.decodeText("") + pkg);
                    intent = new Intent(XorStringDecoder.decode(""), uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        appContext.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Logger.e(logTag, url + MenuItem.decodeText("") + e.getMessage());
                        return false;
                    } catch (AndroidRuntimeException e) {
                        Logger.e(logTag, url + XorStringDecoder.decode("") + e.getMessage());
                        return false;
                    }
                }
            } else {
                // Clear component and selector so the page cannot target a specific app component
                intent.addCategory(MenuItem.decodeText(""));
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    appContext.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Logger.e(logTag, url + MenuItem.decodeText("") + e.getMessage());
                    return false;
                } catch (AndroidRuntimeException e) {
                    Logger.e(logTag, url + XorStringDecoder.decode("") + e.getMessage());
                    return false;
                }
            }
            // Reached when nothing resolves and the intent names no package, so the URL is
            // swallowed without opening anything.
            return true;
        } else {
            // Every other URL gets the superclass's default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
