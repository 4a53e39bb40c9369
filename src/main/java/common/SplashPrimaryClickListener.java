package common;

import android.app.Dialog;
import android.content.Intent;

import com.zenridor.melrorixCnMobile.view.MainSplashActivity;

/** The push popup's first button (and the rich popup's only one): closes the popup and opens the shop screen. */
public class SplashPrimaryClickListener implements PopupOptions.OnButtonClickListener {
    private final MainSplashActivity activity;

    public SplashPrimaryClickListener(MainSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int buttonIndex) {
        Dialog shown = dialog != null ? dialog : MainSplashActivity.getDialog(activity);
        if (shown != null) {
            shown.dismiss();
        }
        MainSplashActivity.clearDialog(activity);
        activity.startActivity(new Intent().setClassName(activity, SplashStartRunnable.SHOP_SCREEN));
    }
}
