/*
 * One instance can be set as both the click and the cancel listener of a dialog; either path
 * reaches run, so the activity ends however the dialog is left.
 */
package ixnodex.osd.common.zxing;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when its dialog is clicked or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every button index finishes the activity, not just the positive one.
        run();
    }

    private void run() {
        activityToFinish.finish();
    }
}
