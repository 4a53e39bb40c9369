package com.zenridor.melrorixCnMobile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ixnodex.osd.common.ui.dialog.OProgressDialog;

/**
 * The app's loading indicator: the progress dialog (a lone ProgressBar, not cancelable) that the web screens show
 * while a page loads. The type is kept for the callers; every type shows the same spinner.
 */
public class LoadingDialog extends OProgressDialog {

    private final int type;

    public LoadingDialog(Context context, int type) {
        super(context);
        this.type = type;
        setCancelable(false);
        addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getType() {
        return type;
    }
}
