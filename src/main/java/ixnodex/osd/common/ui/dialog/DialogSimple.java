/*
 * Builds and shows themed alert dialogs through static methods, and tracks the last one shown in
 * the shared mDialog field so the next request can close it. Every request first calls dismiss. It
 * then builds on a ContextThemeWrapper with the light device-default theme. It creates and shows
 * the dialog only when the context is an Activity that is not finishing, and sizes the window to a
 * share of the display width once it is showing. Consent requests go through requestMultiCheck,
 * which keeps the DialogMultiCheck so its Y/N getters stay readable after it closes.
 */
package ixnodex.osd.common.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ixnodex.osd.common.R;

@TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
public class DialogSimple {
    /**
     * Every builder here wraps the caller's context in this theme, so the alerts use the light
     * device-default style whatever the activity theme is.
     */
    public static final int THEME = android.R.style.Theme_DeviceDefault_Light;

    /**
     * Shared by all callers; each request that shows a dialog replaces it, and dismiss and
     * dismissDestroy act on it.
     */
    public static Dialog mDialog;

    /**
     * Closes the dialog only while the context is a live Activity and the dialog is showing; a
     * null, non-Activity or finishing context does nothing, and the reference is never cleared.
     */
    public static void dismiss( Context context ) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing())
            if (mDialog != null && mDialog.isShowing() )
                mDialog.dismiss();
    }

    /**
     * Closes mDialog without checking the context or whether it is showing, and keeps the
     * reference.
     */
    public static void dismissDestroy() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Title, message and icon are set only when non-null, and each button appears only when its
     * listener is given, so a null cancelListener yields a one-button dialog.
     */
    public static void requestDialog( Context context, DataBaseDialog data, DialogInterface.OnClickListener submitListener,
            DialogInterface.OnClickListener cancelListener ) {
        dismiss( context );

        Context themeContext = new ContextThemeWrapper( context, THEME );
        AlertDialog.Builder builder = new AlertDialog.Builder( themeContext );
        // The later setCancelable call with data.cancelable overrides this default.
        builder.setCancelable( false );
        if (data.title != null)
            builder.setTitle( data.title );
        if (data.msg != null)
            builder.setMessage( data.msg );
        builder.setCancelable( data.cancelable );
        if( data.icon != null )
            builder.setIcon( data.icon );

        if (submitListener != null)
            builder.setPositiveButton( data.submit, submitListener );
        if (cancelListener != null)
            builder.setNegativeButton( data.cancel, cancelListener );

        // Nothing is created for a finishing or non-Activity context, and mDialog then keeps its
        // previous value.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = builder.create();
            // The width is 90% of the default display width in pixels, truncated to an int; a
            // 1080-pixel display gives 972.
            int dialogWidth = (int) (((WindowManager) context.getApplicationContext().getSystemService( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay().getWidth() * 0.9);
            mDialog.show();
            mDialog.getWindow().setLayout( dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT );
        }

    }

    /**
     * Shows a non-cancelable alert whose body is the inflated dialog_layout with msg in its
     * R.id.msg text view.
     */
    public static void requestNetworkError( Context context, DialogInterface.OnClickListener submitListener, String msg ) {
        dismiss( context );

        Context themeContext = new ContextThemeWrapper( context, THEME );

        // Inflating through getLayoutInflater requires the context to be an Activity.
        View dialogView = ((Activity) context).getLayoutInflater().inflate( R.layout.dialog_layout, null );

        AlertDialog.Builder builder = new AlertDialog.Builder( themeContext );
        builder.setCancelable( false );

        TextView textView = (TextView) dialogView.findViewById( R.id.msg );
        textView.setText( msg );
        builder.setTitle( context.getResources().getString( R.string.dialog_alert_title ) );
        builder.setView( dialogView );

        // The only button sits in the negative slot but carries the submit label and runs
        // submitListener.
        builder.setNegativeButton( context.getResources().getString( R.string.dialog_alert_submit ), submitListener );

        if (context != null && (context instanceof Activity && !((Activity) context).isFinishing())) {
            mDialog = builder.create();
            // This alert is narrower, at 70% of the display; 1080 pixels give 756.
            int dialogWidth = (int) (((WindowManager) context.getApplicationContext().getSystemService( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay().getWidth() * 0.7);
            mDialog.show();
            mDialog.getWindow().setLayout( dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT );
        }
    }

    /**
     * Shows the non-cancelable barcode help layout with a single close button that runs
     * submitListener.
     */
    public static void requestBarcodeGuideDialog( Context context, DialogInterface.OnClickListener submitListener ) {
        dismiss( context );

        Context themeContext = new ContextThemeWrapper( context, THEME );

        View dialogView = ((Activity) context).getLayoutInflater().inflate( R.layout.dialog_barcodeguide, null );

        AlertDialog.Builder builder = new AlertDialog.Builder( themeContext );
        builder.setCancelable( false );
        builder.setTitle( context.getResources().getString( R.string.barcode_help_title ) );
        builder.setView( dialogView );

        builder.setNegativeButton( context.getResources().getString( R.string.barcode_help_close ), submitListener );

        if (context != null && (context instanceof Activity && !((Activity) context).isFinishing())) {
            mDialog = builder.create();
            int dialogWidth = (int) (((WindowManager) context.getApplicationContext().getSystemService( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay().getWidth() * 0.9);
            mDialog.show();
            mDialog.getWindow().setLayout( dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT );
        }
    }

    /**
     * Works like the barcode guide but uses the coupon layout, whose R.id.barcode_help6 text is
     * replaced by msg; the title and close label reuse the barcode help strings.
     */
    public static void requestcuponGuideDialog( Context context, String msg, DialogInterface.OnClickListener submitListener ) {
        dismiss( context );

        Context themeContext = new ContextThemeWrapper( context, THEME );

        View dialogView = ((Activity) context).getLayoutInflater().inflate( R.layout.dialog_couponguide, null );

        AlertDialog.Builder builder = new AlertDialog.Builder( themeContext );
        builder.setCancelable( false );
        builder.setTitle( context.getResources().getString( R.string.barcode_help_title ) );
        builder.setView( dialogView );

        TextView text = (TextView) dialogView.findViewById( R.id.barcode_help6 );
        text.setText( msg );
        builder.setNegativeButton( context.getResources().getString( R.string.barcode_help_close ), submitListener );

        if (context != null && (context instanceof Activity && !((Activity) context).isFinishing())) {
            mDialog = builder.create();
            int dialogWidth = (int) (((WindowManager) context.getApplicationContext().getSystemService( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay().getWidth() * 0.9);
            mDialog.show();
            mDialog.getWindow().setLayout( dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT );
        }
    }

    /**
     * The last consent dialog (DialogMultiCheck) shown; its choices stay readable after it closes.
     */
    private static DialogMultiCheck multiCheckDialog;

    /**
     * One-button notice that this device has no Bluetooth LE.
     */
    public static void requestBleNoDevice( Context context, DialogInterface.OnClickListener submitListener ) {
        // Empty cancel text and a null cancel listener give a single-button, non-cancelable alert
        // with no icon.
        DataBaseDialog data = new DataBaseDialog( context.getString( R.string.dialog_alert_title ),
                context.getString( R.string.osd_dialog_ble_no_device ), context.getString( R.string.dialog_alert_submit ), "", false, null );
        requestDialog( context, data, submitListener, null );
    }

    /**
     * One-button notice that the store service is not available here.
     */
    public static void requestNoServiceAlert( Context context, DialogInterface.OnClickListener submitListener ) {
        // Built the same way as the Bluetooth notice.
        DataBaseDialog data = new DataBaseDialog( context.getString( R.string.dialog_noservice_ready_title ),
                context.getString( R.string.dialog_noservice_ready_label ), context.getString( R.string.dialog_alert_submit ), "", false, null );
        requestDialog( context, data, submitListener, null );
    }

    /** Bluetooth off, agreements given: asks to switch Bluetooth on. */
    public static void requestDialogBle( Context context, View.OnClickListener okListener, View.OnClickListener cancelListener ) {
        requestMultiCheck( context, DialogMultiCheck.Type.dialog_ble, okListener, cancelListener );
    }

    /** Asks for the position, private and push agreements. */
    public static void requestDialogLocation( Context context, View.OnClickListener okListener, View.OnClickListener cancelListener ) {
        requestMultiCheck( context, DialogMultiCheck.Type.dialog_location, okListener, cancelListener );
    }

    /** Asks for the agreements, then switches Bluetooth on. */
    public static void requestDialogLocationBle( Context context, View.OnClickListener okListener, View.OnClickListener cancelListener ) {
        requestMultiCheck( context, DialogMultiCheck.Type.dialog_location_ble, okListener, cancelListener );
    }

    /**
     * The listeners go to DialogMultiCheck cancel first, then ok. Both fields are set only for a
     * live Activity; otherwise the agreement getters keep reading the previous dialog.
     */
    private static void requestMultiCheck( Context context, DialogMultiCheck.Type type, View.OnClickListener okListener,
            View.OnClickListener cancelListener ) {
        dismiss( context );
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            multiCheckDialog = new DialogMultiCheck( context, type, cancelListener, okListener );
            mDialog = multiCheckDialog;
            mDialog.show();
        }
    }

    /**
     * False when no consent dialog has been shown yet; otherwise it gives the last dialog's
     * position choice.
     */
    public static boolean getPositionAgree() {
        return multiCheckDialog != null && multiCheckDialog.getPositionAgree();
    }

    public static boolean getPrivateAgree() {
        return multiCheckDialog != null && multiCheckDialog.getPrivateAgree();
    }

    public static boolean getPushAgree() {
        return multiCheckDialog != null && multiCheckDialog.getPushAgree();
    }

    /**
     * Turns the flag into Y or N, so it reads N before any consent dialog has been shown.
     */
    public static String getPositionAgreeStr() {
        return getPositionAgree() ? "Y" : "N";
    }

    public static String getPrivateAgreeStr() {
        return getPrivateAgree() ? "Y" : "N";
    }

    public static String getPushAgreeStr() {
        return getPushAgree() ? "Y" : "N";
    }

}
