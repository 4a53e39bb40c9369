package common;

import android.app.Dialog;
import android.content.Intent;

import com.zenridor.melrorixCnMobile.view.MainSplashActivity;

/** The push popup's first button (and the rich popup's only one): closes the popup and opens the shop screen. */
public class SplashPrimaryClickListener extends SplashSecondaryClickListener {
    private final MainSplashActivity activity;

    public SplashPrimaryClickListener(MainSplashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int buttonIndex) {
        super.onClick(dialog, buttonIndex);
        activity.startActivity(new Intent().setClassName(activity, SplashStartRunnable.SHOP_SCREEN));
        activity.finish();
    }
}
