/*
 * Handles a link touched in the splash popup. It dismisses the given dialog when there is one and
 * has the activity clear its dialog. Only then does it ask any app to view the URL.
 */
package common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zenridor.melrorixCnMobile.view.MainSplashActivity;

/** A link touched in the rich popup: closes the popup and opens the link. */
public class SplashLinkTouchListener implements PopupOptions.OnLinkTouchListener {
    private final MainSplashActivity activity;

    public SplashLinkTouchListener(MainSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkTouch(Dialog dialog, String url) {
        if (dialog != null) {
            dialog.dismiss();
        }
        MainSplashActivity.clearDialog(activity);
        try {
            // If no app takes the URL, nothing opens, but the popup is already closed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
