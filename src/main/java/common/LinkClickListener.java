package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** Opens the push's link (in the browser or the app that takes it) and closes the popup. */
public class LinkClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String link;

    public LinkClickListener(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(link)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        activity.finish();
    }
}
