/*
 * Handles the splash popup's second button by dismissing the dialog and clearing the activity's
 * dialog. The first button's listener runs this same step before it opens the shop screen.
 */
package common;

import android.app.Dialog;

import com.zenridor.melrorixCnMobile.view.MainSplashActivity;

/** The push popup's second button: closes the popup. */
public class SplashSecondaryClickListener implements PopupOptions.OnButtonClickListener {
    private final MainSplashActivity activity;

    public SplashSecondaryClickListener(MainSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int buttonIndex) {
        // A null dialog falls back to the one the activity holds, so the shown popup still closes.
        Dialog shown = dialog != null ? dialog : MainSplashActivity.getDialog(activity);
        if (shown != null) {
            shown.dismiss();
        }
        MainSplashActivity.clearDialog(activity);
    }
}
