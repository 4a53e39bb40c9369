package common;

import android.app.Activity;

/** The push popup's detail button of a web push: opens the push's detail page (its image or page address). */
public class DetailClickListener extends LinkClickListener {

    public DetailClickListener(Activity activity, String detailUrl) {
        super(activity, detailUrl);
    }
}
