/*
 * Builds titled AlertDialogs: single-button alerts for permission, API and network failures, and
 * two-button confirmations. Each failure helper only resolves a string resource and passes it to
 * fnAlertDialog. The confirm helpers all end in the String overload of fnConfirmDialog. Both
 * builders use the app name as the title, set the given icon, show the dialog and then left-align
 * the message text.
 */
package com.melrorix.dfs.ec.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.R;

public class ECCommDialog {

    /**
     * The helpers call context.getString before any dialog code runs, so a null context throws an
     * exception that the catch in fnAlertDialog does not cover.
     */
    public static void failPhonePermissionkDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.msg_permission_denied));
    }

    public static void failLocationPermissionkDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.location_permission_denied));
    }

    public static void failMikePermissionkDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.mike_permission_denied));
    }

    public static void failStoragePermissionkDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.storage_permission_denied));
    }

    public static void failCameraPermissionkDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.camera_permission_denied));
    }


    public static void failAPIDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.msg_fail_api_connect));
    }

    public static void failNetwrokDialog(Context context, int iconDrawable) {
        fnAlertDialog(context, iconDrawable, context.getString(R.string.msg_fail_api_connect_setting_activity));
    }

    /**
     * Uses fixed Korean button labels and the small_icon drawable. The negative button only
     * dismisses the dialog, so okListener is the only hook the caller gets.
     */
    public static void confirmAdverAgreeDialog(Context context, String descMsg, DialogInterface.OnClickListener okListener) {
        String okBtnText = "동의";
        String noBtnText = "거부";
        fnConfirmDialog(context, R.drawable.small_icon, descMsg,
                okBtnText, okListener, noBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int btnPos) {
                        dlg.dismiss();
                    }
                });
    }


    /**
     * Resource-id overload: resolves both button labels with getString and delegates to the String
     * overload, so both ids must name string resources.
     */
    public static void fnConfirmDialog(
            Context context,
            int ic_launcher,
            String str_massage,
            int str_btn_yes,
            DialogInterface.OnClickListener onClickListnerYes,
            int str_btn_no,
            DialogInterface.OnClickListener onClickListnerNo) {
        fnConfirmDialog(context, ic_launcher, str_massage,
                context.getString(str_btn_yes), onClickListnerYes,
                context.getString(str_btn_no), onClickListnerNo);
    }


    public static void fnConfirmDialog(
            Context context,
            int ic_launcher,
            String str_massage,
            String str_btn_yes,
            DialogInterface.OnClickListener onClickListnerYes,
            String str_btn_no,
            DialogInterface.OnClickListener onClickListnerNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alert = null;
        builder.setMessage(str_massage).setPositiveButton(str_btn_yes,
                onClickListnerYes).setNegativeButton(str_btn_no, onClickListnerNo);
        alert = builder.create();
        alert.setTitle(context.getString(R.string.app_name));
        alert.setIcon(ic_launcher);
        alert.show();
        // The message TextView is looked up only after show(), because the dialog installs its
        // content view when it is first shown. Unlike fnAlertDialog, an exception from show() here
        // reaches the caller.
        TextView tv = (TextView) alert.findViewById(android.R.id.message);
        tv.setGravity(Gravity.LEFT);
    }

    /**
     * Shows a single OK button that only dismisses the dialog. A BadTokenException from show(),
     * thrown when the context's window can no longer host a dialog, is swallowed, so the alert is
     * simply not shown.
     */
    public static void fnAlertDialog(Context context, int ic_launcher, String str_massage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog alert = null;
            builder.setMessage(str_massage).setPositiveButton(context.getString(R.string.ec_btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
            alert = builder.create();
            alert.setTitle(context.getString(R.string.app_name));

            alert.setIcon(ic_launcher);
            alert.show();
            TextView tv = (TextView) alert.findViewById(android.R.id.message);
            tv.setGravity(Gravity.LEFT);
        } catch (WindowManager.BadTokenException e) {

        }
    }
}
