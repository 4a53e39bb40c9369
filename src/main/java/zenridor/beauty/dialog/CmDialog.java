/*
 * Static helpers that build and show the app's standard dialogs and toasts. Every AlertDialog
 * variant uses the app name as title and the small icon, and they differ only in their buttons and
 * in whether back can close them. Each one builds, creates and shows its dialog in a single call
 * and returns nothing. showLoading instead returns a Dialog that is not yet shown, which the
 * caller must show and dismiss. showListDialog hands the work to DialogListPopup.
 */
package zenridor.beauty.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import zenridor.beauty.R;

/**
 *
 *         Custom Dialog ( AlertDialog )
 you just simply call this class to make all dialog - CmDialog.method ( ... )

 */

public class CmDialog {

    /**
     * Loading Progress
     */
    public static Dialog showLoading(Context context) {
        // Defaults to cancelable, so a back press closes the loading dialog.
        return showLoading(context, true);
    }

    /**
     * Loading Progress
     */
    public static Dialog showLoading(Context context, boolean bCancelable) {

        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the progress layout visible over the dimmed
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setDimAmount(0.2f); // 80%투명 배경
        dialog.setContentView(R.layout.bf_loading_progressbar);
        dialog.setCancelable(bCancelable);
        // Returned without being shown; the caller must call show() and later dismiss().
        return dialog;
    }

    /**
     * Dialog Ok Cancel
     */
    public static void showDialog(Context context, int msgid, OnClickListener listener_ok) {

        // OK runs listener_ok. Cancel has a no-op listener, and AlertDialog dismisses itself after
        // any button click, so Cancel simply closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name)).setIcon(R.drawable.small_icon).setMessage(msgid)
                .setPositiveButton(context.getString(R.string.bf_button_ok), listener_ok)
                .setNegativeButton(context.getString(R.string.bf_button_cancel), new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                }).setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                    }
                });

        AlertDialog dlg = builder.create();

        // Outside touches no longer close the dialog. Back still cancels it, because the dialog
        // stays cancelable; that fires the empty cancel listener and does not call listener_ok.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

    }

    /**
     * Same layout as the overload above, except that the message is literal text and the positive
     * label comes from the btn_msg string resource. The caller supplies the cancel action; a null
     * listener makes its button only dismiss.
     */
    public static void showDialog(Context context, String szMsg, int btn_msg, OnClickListener listener_ok,
            OnClickListener listener_cancel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name)).setIcon(R.drawable.small_icon).setMessage(szMsg)
                .setPositiveButton(context.getString(btn_msg), listener_ok)
                .setNegativeButton(context.getString(R.string.bf_button_cancel), listener_cancel)
                .setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {

                    }
                });

        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Here szMsg is an int resource ID, passed to setMessage(int).
     */
    public static void showDialog(Context context, int szMsg, int btn_msg, OnClickListener listener_ok,
            OnClickListener listener_cancel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name)).setIcon(R.drawable.small_icon).setMessage(szMsg)
                .setPositiveButton(context.getString(btn_msg), listener_ok)
                .setNegativeButton(context.getString(R.string.bf_button_cancel), listener_cancel)
                .setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {

                    }
                });

        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Dialog Ok
     */
    public static void showDialogOK(Context context, int msgid, OnClickListener listener_ok) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name)).setIcon(R.drawable.small_icon).setMessage(msgid)
                .setPositiveButton(context.getString(R.string.bf_button_ok), listener_ok);

        AlertDialog dlg = builder.create();

        dlg.setCanceledOnTouchOutside(false);
        // Non-cancelable, so back is ignored and pressing OK is the only way to close the dialog.
        dlg.setCancelable(false);
        dlg.show();

    }

    /**
     * Dialog Single
     */
    public static void showAlert(Context mContext, String szMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(mContext.getString(R.string.app_name))
                .setIcon(R.drawable.small_icon)

                .setMessage(szMsg)
                .setNegativeButton(mContext.getString(R.string.bf_button_ok), new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {

                    }
                });

        AlertDialog dlg = builder.create();
        // Back still cancels this dialog; only outside touches are blocked.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Dialog Single
     */
    public static void showAlert(Context mContext, int szMsg) {
        // Resolves the resource to text and delegates; an invalid ID throws
        // Resources.NotFoundException.
        showAlert(mContext, mContext.getString(szMsg));
    }

    /**
     * Toast
     */
    public static void showToast(Context mContext, String msg) {
        // Null or empty text shows nothing. This also covers empty resource strings coming from
        // the overloads below.
        if (msg == null || msg.isEmpty()) {
            return;
        }

        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        // Only below Android 11 (API R) does a text toast expose a default view that can be
        // restyled. From R on, getView() returns null for text toasts, so the system's default
        // look is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (toast.getView() != null) {
                toast.setGravity(Gravity.CENTER, 0, 0);
                ViewGroup group = (ViewGroup) toast.getView();
                TextView messageTextView = (TextView) group.findViewById(android.R.id.message);
                // SRC_IN replaces the background's color with this fixed opaque color while
                // keeping its shape.
                group.getBackground().setColorFilter(0xffeb4869, PorterDuff.Mode.SRC_IN);
                // setTextSize(float) uses sp units, so 15 scales with the user's font size.
                messageTextView.setTextSize(15);
                messageTextView.setTextColor(Color.WHITE);
            }
        }
        toast.show();
    }

    public static void showToast(Context mContext, int msg) {
        String szMsg = mContext.getString(msg);
        showToast(mContext, szMsg);
    }

    public static void showToast(Context mContext, int msg, String szAddMsg) {
        String szMsg = mContext.getString(msg);
        // Joins both parts with " : "; for example, resource text "Save failed" plus "disk full"
        // gives "Save failed : disk full". A null szAddMsg is appended as the word null, so the
        // result is never empty.
        szMsg += " : " + szAddMsg;

        showToast(mContext, szMsg);
    }

    public static void showListDialog(Context context, int title, ArrayList<DialogListItem> items, OnListClickListener listener) {
        // create() must run before show(), because it builds the Dialog that show() uses. show()
        // without arguments makes the popup non-cancelable, but the popup's own back-key handler
        // still dismisses it.
        DialogListPopup popup = new DialogListPopup(context);
        popup.create(title, items);
        popup.setOnListClickListener(listener);
        popup.show();
    }

}
