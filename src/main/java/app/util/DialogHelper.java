package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.zenridor.melrorixCnMobile.R;

/**
 * Dialog Helper class.
 */
public class DialogHelper {

    /**
     * Read at click time rather than when the dialog is shown, so setting or replacing it later
     * still affects confirm dialogs already on screen. Every confirm dialog of this helper shares
     * this one listener.
     */
    private ConfirmClickListener confirmListener = null;

    /**
     * Shared by every two-button dialog of this helper and read at click time. While it is null,
     * both buttons do nothing and the dialog stays open, so only the back key can close it.
     */
    private DialogClickListener choiceListener = null;

    /**
     * Dialog Helper class.
     */
    public DialogHelper() {
    }


    /**
     * Configuring dialog style.
     */
    private static void applyDialogStyle(Dialog dlg) {
        // Dialog Width configuration (80% of the screen width)
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        // Multiply before dividing, because in integer math 80 / 100 is 0. A 1080 pixel wide
        // screen gives 1080 * 80 / 100 = 864 pixels.
        params.width = AppUtil.getScreenWidth(dlg.getContext()) * 80 / 100;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // Values changed on the attributes only take effect once they are written back to the
        // window here.
        dlg.getWindow().setAttributes(params);

        // Cancel with back key, consume every key event
        dlg.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key code is checked without the event action, so cancel runs for both the
                // down and the up event of the back key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // An explicit cancel() closes the dialog even though callers make it
                    // non-cancelable. Neither listener is told, so a listener never learns which
                    // dialogs were dismissed this way.
                    dialog.cancel();
                }
                // Returning true for every key stops the dialog's default key handling, including
                // for keys other than back.
                return true;
            }
        });

    }


    /**
     * Display Alert dialog (without title).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param message Message
     */
    public void showAlertWithListener(final Context context, final String message) {
        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        final Dialog dialog = new Dialog(context);
        // The window feature must be requested before setContentView; Android throws if a feature
        // is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_alert);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_alert_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_alert_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_tp_alert_cancel);

        // The title row is hidden and its text cleared, so only the message shows.
        layoutTitle.setVisibility(View.GONE);
        textViewTitle.setText("");
        textViewContent.setText(message);

        // Touches outside the dialog and the framework's own back handling cannot close it. Only
        // the buttons or the back key listener from applyDialogStyle can.
        dialog.setCancelable(false);
        dialog.show();

        // Neither button closes the dialog here. The choice listener receives the dialog and has
        // to dismiss or cancel it itself.
        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickPositiveButton(dialog);
                }
            }
        });

        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickNegativeButton(dialog);
                }
            }
        });

    }


    /**
     * Display Alert dialog (with title).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param title Title
     * @param message Message
     */
    public void showAlertWithTitleAndListener(final Context context, final String title,
            final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If title is null, display alert without title
        if (title == null) {
            // A null title falls back to the untitled alert. An empty title stays on this path but
            // hides the title row.
            showAlertWithListener(context, message);
            return;
        }

        // The build steps match showAlertWithListener; only the handling of the title row differs.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_alert);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_alert_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_alert_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_tp_alert_cancel);

        // Remove Title layout when the title is blank
        if ("".equals(title)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickPositiveButton(dialog);
                }
            }
        });

        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickNegativeButton(dialog);
                }
            }
        });

    }


    /**
     * Display Alert dialog (without title, change displayed button).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param message Message
     * @param buttonName1 The name of the first button
     * @param buttonName2 The name of the second button
     */
    public void showAlertWithButtons(final Context context, final String message,
            final String buttonName1, final String buttonName2) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If a button name is null, display the alert with the default button names
        if (buttonName1 == null || buttonName2 == null) {
            // With a null name, the layout's own button labels stay, and a single null drops both
            // custom names. Only an empty name switches a button to the tp_ok or tp_cancel string
            // below.
            showAlertWithListener(context, message);
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_alert);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_alert_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_alert_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_tp_alert_cancel);

        layoutTitle.setVisibility(View.GONE);
        textViewTitle.setText("");
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        // OK button
        // When button name is blank, Displays "OK"
        if ("".equals(buttonName1)) {
            buttonConfirm.setText(context.getString(R.string.tp_ok));
        } else {
            buttonConfirm.setText(buttonName1);
        }

        // Cancel button
        // When button name is blank, Displays "Cancel"
        if ("".equals(buttonName2)) {
            buttonCancel.setText(context.getString(zenridor.beauty.R.string.tp_cancel));
        } else {
            buttonCancel.setText(buttonName2);
        }

        // Custom labels do not change the routing: confirm always calls onClickPositiveButton and
        // cancel always calls onClickNegativeButton.
        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickPositiveButton(dialog);
                }
            }
        });

        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickNegativeButton(dialog);
                }
            }
        });

    }


    /**
     * Display Confirm dialog (without title).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param message Message
     */
    public void showConfirmWithListener(final Context context, final String message) {
        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is the single-button layout. Its click goes to confirmListener, not choiceListener.
        dialog.setContentView(R.layout.tp_dialog_confirm);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_confirm_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_confirm_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_confirm_confirm);

        layoutTitle.setVisibility(View.GONE);
        textViewTitle.setText("");
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClickConfirmButton(dialog);
                }
            }
        });

    }


    /**
     * Display Confirm dialog (with title).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param title Title
     * @param message Message
     */
    public void showConfirmWithTitleAndListener(final Context context, final String title,
            final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If title is null, display confirm without title
        if (title == null) {
            // A null title falls back to the untitled confirm, which uses the same
            // confirmListener.
            showConfirmWithListener(context, message);
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_confirm);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_confirm_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_confirm_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_confirm_confirm);

        // Remove Title layout when the title is blank
        if ("".equals(title)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClickConfirmButton(dialog);
                }
            }
        });

    }


    /**
     * Display Alert dialog (without title, transition to parent activity when the OK button is
     * clicked).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param message Message
     */
    public void showAlertAndFinish(final Context context, final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_alert);
        applyDialogStyle(dialog);

        // The context must be an Activity, otherwise this cast throws ClassCastException before
        // the dialog is shown.
        final Activity activity = (Activity) context;

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_alert_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_alert_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_tp_alert_cancel);

        layoutTitle.setVisibility(View.GONE);
        textViewTitle.setText("");
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        // OK finishes the activity and closes the dialog. No listener is consulted by this dialog.
        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndCancel(activity, dialog);
            }
        });

        // Cancel only closes the dialog and leaves the activity running.
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog(dialog);
            }
        });

    }


    /**
     * Display Alert dialog (with title, transition to parent activity when the OK button is
     * clicked).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param title Title
     * @param message Message
     */
    public void showAlertWithTitleAndFinish(final Context context, final String title,
            final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If title is null, display alert without title, transition to parent activity when the OK
        // button is clicked
        if (title == null) {
            // A null title falls back to the untitled variant, which has the same finish
            // behaviour.
            showAlertAndFinish(context, message);
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_alert);
        applyDialogStyle(dialog);

        final Activity activity = (Activity) context;

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_alert_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_alert_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_tp_alert_cancel);

        // Remove Title layout when the title is blank
        if ("".equals(title)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                finishAndCancel(activity, dialog);

            }
        });

        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelDialog(dialog);

            }
        });

    }


    /**
     * Display Alert dialog (with title, change displayed button).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param title Title
     * @param message Message
     * @param buttonName1 The name of the first button
     * @param buttonName2 The name of the second button
     */
    public void showAlertWithTitleAndButtons(final Context context, final String title,
            final String message, final String buttonName1, final String buttonName2) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If title is null, display alert without title
        if (title == null) {
            // The title is checked first. A null title together with a null button name therefore
            // ends in showAlertWithListener through showAlertWithButtons.
            showAlertWithButtons(context, message, buttonName1, buttonName2);
            return;
        }

        // If a button name is null, display the alert with the default button names
        if (buttonName1 == null || buttonName2 == null) {
            // The title is present but a button name is null: show the titled alert with the
            // layout's default labels.
            showAlertWithTitleAndListener(context, title, message);
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_alert);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_alert_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_alert_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_tp_alert_cancel);

        // Remove Title layout when the title is blank
        if ("".equals(title)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        // OK button
        // When button name is blank, Displays "OK"
        if ("".equals(buttonName1)) {
            buttonConfirm.setText(context.getString(R.string.tp_ok));
        } else {
            buttonConfirm.setText(buttonName1);
        }

        // Cancel button
        // When button name is blank, Displays "Cancel"
        if ("".equals(buttonName2)) {
            buttonCancel.setText(context.getString(zenridor.beauty.R.string.tp_cancel));
        } else {
            buttonCancel.setText(buttonName2);
        }

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickPositiveButton(dialog);
                }
            }
        });

        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClickNegativeButton(dialog);
                }
            }
        });

    }


    /**
     * Display confirm dialog (without title, transition to parent activity when the OK button is
     * clicked).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param message Message
     */
    public void showConfirmAndFinish(final Context context, final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_confirm);
        applyDialogStyle(dialog);

        // As in showAlertAndFinish, the context must be an Activity for this cast to succeed.
        final Activity activity = (Activity) context;

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_confirm_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_confirm_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_confirm_confirm);

        layoutTitle.setVisibility(View.GONE);
        textViewTitle.setText("");
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button finishes the activity; confirmListener is not consulted here.
                finishAndCancel(activity, dialog);
            }
        });

    }


    /**
     * Display confirm dialog (with title, transition to parent activity when the OK button is
     * clicked).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param title Title
     * @param message Message
     */
    public void showConfirmWithTitleAndFinish(final Context context, final String title,
            final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If title is null, display confirm without title, transition to parent activity when the
        // OK button is clicked
        if (title == null) {
            showConfirmAndFinish(context, message);
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_confirm);
        applyDialogStyle(dialog);

        final Activity activity = (Activity) context;

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_confirm_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_confirm_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_confirm_confirm);

        // Remove Title layout when the title is blank
        if ("".equals(title)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                finishAndCancel(activity, dialog);

            }
        });

    }


    /**
     * finish, dialog cancel.
     * 
     * @param activity Activity
     * @param dialog Dialog
     */
    private void finishAndCancel(final Activity activity, final DialogInterface dialog) {

        // finish() runs only if CommonUtil.isValidContext still accepts the activity, which can
        // change while the dialog is open. The dialog is cancelled in either case.
        if (CommonUtil.isValidContext(activity)) {
            activity.finish();
        }
        dialog.cancel();

    }


    /**
     * Dialog cancel.
     * 
     * @param dialog Dialog
     */
    private void cancelDialog(final DialogInterface dialog) {

        dialog.cancel();

    }


    /**
     * Message display (without title).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param message Message
     */
    public void showMessage(final Context context, final String message) {
        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.tp_dialog_confirm);

        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_confirm_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_confirm_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_confirm_confirm);

        layoutTitle.setVisibility(View.GONE);
        textViewTitle.setText("");
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        // This dialog's button only closes it and never calls confirmListener, unlike the
        // showConfirm variants on the same layout.
        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();

            }
        });

    }


    /**
     * Set confirmation dialog button click event listener.
     * 
     * @param confirmListener ConfirmClickListener
     */
    public void setConfirmListener(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    /**
     * Return confirmation dialog Button Click Event Listener.
     * 
     * @return confirmListener ConfirmClickListener
     */
    private ConfirmClickListener getConfirmListener() {
        return confirmListener;
    }


    /**
     * Set dialog button click event Listener.
     * 
     * @param choiceListener DialogClickListener
     */
    public void setChoiceListener(DialogClickListener choiceListener) {
        this.choiceListener = choiceListener;
    }


    /**
     * Return dialog button click event Listener.
     * 
     * @return choiceListener DialogClickListener
     */
    private DialogClickListener getChoiceListener() {
        return choiceListener;
    }


    /**
     * XOR each character with alternating keys, starting from the last character.
     * 
     * @param s String
     * @return String
     */
    public static String xorString(final String s) {

        // s must not be null, since s.length() throws NullPointerException.
        int length = s.length();
        char[] chars = new char[length];

        // Last character uses 0x28, the one before it 0x38, and so on
        int i = length - 1;
        // Keys alternate counting from the end, so the key for a position depends on the string
        // length. For a length of 3, indexes 2 and 0 use 0x28 and index 1 uses 0x38. For a length
        // of 2, index 1 uses 0x28 and index 0 uses 0x38.
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x28);
            i--;
            // For an odd length, this exits after index 0 got its 0x28 step, so index -1 is never
            // read.
            if (i < 0) {
                break;
            }
            chars[i] = (char) (s.charAt(i) ^ 0x38);
            i--;
        }

        // XOR with the same key undoes itself, so passing the result back in restores the input.
        // The length is unchanged.
        return new String(chars);

    }


    /**
     * Display alert dialog (with title).
     * 
     * @param context Context (A subclass of Context, ex: Activity)
     * @param title Title
     * @param message Message
     */
    public void showAlertWithTitle(final Context context, final String title, final String message) {

        // Do nothing when the context is not valid
        if (!CommonUtil.isValidContext(context))
            return;

        // If title is null, display alert without title
        if (title == null) {
            // A null title falls back to showMessage; its button likewise only closes the dialog.
            showMessage(context, message);
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tp_dialog_confirm);
        applyDialogStyle(dialog);

        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(R.id.layout_tp_confirm_title);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_tp_confirm_title);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_tp_confirm_confirm);

        // Remove Title layout when the title is blank
        if ("".equals(title)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(message);

        dialog.setCancelable(false);
        dialog.show();

        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel(); // cancel dialog
            }
        });

    }
    
    
}
