/*
 * Shows the page's JavaScript alert and confirm calls as activity dialogs and answers its location
 * requests. Each handler answers its JsResult or Callback only from a button. setCancelable(false)
 * keeps back presses and outside touches from closing a dialog unanswered, so the page's waiting
 * call always gets an answer.
 */
package ixnodex.mts.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The transit pages' chrome client: the page's alerts and confirms as dialogs of the activity, and the page's use of
 * the location the app already tracks.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private final Activity activity;

    public CustomWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show();
        // Returning true tells the WebView the dialog is handled here, so it shows none of its own
        // and waits for result.confirm.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel makes the page's confirm() return false; OK above makes it return
                        // true.
                        result.cancel();
                    }
                }).show();
        // True again, so the page waits for one of the two buttons.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The transit site itself gets the location the app already tracks; other sites are asked about.
        Uri uri = Uri.parse(origin);
        if ("https".equals(uri.getScheme()) && "m.dutyfree.example".equals(uri.getHost())) {
            // The final false means the choice is not retained, so the next request from the page
            // comes back to this method.
            callback.invoke(origin, true, false);
            return;
        }
        // The origin is the dialog's title, so the user sees which site asks.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("Allow this page to use your location?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel denies, again without retaining the answer.
                        callback.invoke(origin, false, false);
                    }
                }).show();
    }
}
