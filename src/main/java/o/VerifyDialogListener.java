/*
 * Finishes the Activity behind a dialog when one of its buttons is clicked, by walking down from
 * the dialog's context until it reaches that Activity.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** OK on the message of a refused app check (AppProtect): the older web shop closes. */
public class VerifyDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity.AppProtectTask task;

    public VerifyDialogListener(MainActivity.AppProtectTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = ((Dialog) dialog).getContext();
        // A dialog's context is often a theme wrapper around the Activity, so base contexts are
        // unwrapped until an Activity appears or the chain ends.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found, for example with an application context, nothing is finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
