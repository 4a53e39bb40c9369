/*
 * Provides a dialog whose only content is an indeterminate ProgressBar styled with NewDialog, plus
 * static show factories that build and display it. The shorter overloads forward with
 * not-cancelable and no cancel listener as defaults. The full factory returns null when the
 * Activity is finishing. Otherwise it returns the dialog, which it shows only while the context is
 * still a live Activity.
 */
package ixnodex.osd.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;

public class OProgressDialog extends Dialog {

    /**
     * Constructor
     * 
     * @param context
     *            Context
     */
    // 프로그래스바 다이얼로그의 구성자
    public OProgressDialog(Context context) {
        super(context, R.style.NewDialog);
    }

    /**
     * 어플리케이션이 실행중인 Activity의 context를 받아 Dialog 생성
     * 
     * @param context
     *            Context
     * @return OProgressDialog
     */
    public static OProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    public static OProgressDialog show(Context context, CharSequence title, CharSequence message, boolean isCancelable) {
        return show(context, title, message, isCancelable, null);
    }

    public static OProgressDialog show(Context context, CharSequence title, CharSequence message, boolean isCancelable,
            DialogInterface.OnCancelListener cancelListener) {
        OLog.applog("OProgressDialog show");

        // The context must be an Activity here; a finishing Activity yields null instead of a
        // dialog.
        if (!((Activity) context).isFinishing()) {
            OProgressDialog dialog = new OProgressDialog(context);
            dialog.setTitle(title);
            dialog.setCancelable(isCancelable);
            dialog.setOnCancelListener(cancelListener);

            ProgressBar progressBar = new ProgressBar(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The spinner is sized to its own content and added as the dialog body; the message
            // argument is not placed in it.
            dialog.addContentView(progressBar, layoutParams);
            
            if (context != null && (context instanceof Activity && !((Activity) context).isFinishing())) {
                OLog.applog("real OProgressDialog show");
                dialog.show();    
            }
            return dialog;
        } else
            return null;
    }

}
