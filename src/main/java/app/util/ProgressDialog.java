/*
 * Shows a progress spinner in a dialog that is set up through the nested Builder. build() passes
 * the builder to the private constructor, which inflates the layout and shows or hides the cancel
 * button. It then overwrites the spinner color on the builder, fills in default values through
 * configureSpinner and attaches the listeners that were set. The constructor writes into the
 * builder it is given, so those changes stay with any dialog built from it later. Back presses and
 * the cancel button both close the dialog only when it is cancelable.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;

import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.ui.TPProgressSpinner;

public class ProgressDialog extends Dialog {

    public Builder builder;
    private boolean cancelable;
    public TPProgressSpinner spinner;

    /**
     * Only listeners that are not null are attached, so any the caller did not set keep the Dialog
     * defaults.
     */
    private void addListeners(Builder builder) {
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }

        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }

        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }

        if (builder.keyListener != null) {
            setOnKeyListener(builder.keyListener);
        }
    }

    /**
     * A value of zero counts as unset: a color of 0 becomes TPProgressSpinner.defaultColor and a
     * duration of 0 becomes 60. These defaults are written back into the builder before the
     * spinner is reconfigured with its context, color, duration and direction.
     */
    private void configureSpinner(ProgressDialog.Builder builder) {
        if (builder.spinnerColor == 0)
            builder.spinnerColor = TPProgressSpinner.defaultColor;
        if (builder.spinnerDuration == 0) {
            builder.spinnerDuration = 60;
        }
        this.spinner.reconfigure(builder.context, builder.spinnerColor, builder.spinnerDuration, builder.spinnerClockwise);
    }

    @Override
    public void onBackPressed() {
        // The cancel button also calls this method, so both ways of closing the dialog follow the
        // same flag.
        if (this.cancelable) {
            super.onBackPressed();
        }
    }

    /**
     * The spinner background is cast to AnimationDrawable, so any other drawable throws
     * ClassCastException here. The animation is started on every focus change, whether focus is
     * gained or lost, and the superclass method is not called.
     */
    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        ((AnimationDrawable) this.spinner.getBackground()).start();
    }

    private ProgressDialog(ProgressDialog.Builder builder, boolean cancelable) {
        super(builder.context, builder.theme);

        // The content view has to be set before findViewById, or the spinner and the cancel layout
        // cannot be found.
        setContentView(R.layout.tp_dialog_progress);
        this.builder = builder;
        this.cancelable = cancelable;
        spinner = (TPProgressSpinner) findViewById(R.id.spinner_tp_progress);
        LinearLayout layoutCancel = (LinearLayout) findViewById(R.id.btn_tp_progress_cancel);

        // The button's visibility follows the builder's flag, while back presses check the field
        // passed in; build() passes the same value to both.
        if (builder.getCancelable()) {
            layoutCancel.setVisibility(View.VISIBLE);
            layoutCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            layoutCancel.setVisibility(View.GONE);
        }

        // Any spinner color set on the builder is replaced here by the transparency color
        // resource. Because this happens before configureSpinner, the default color is used only
        // if that resource resolves to 0.
        Resources resources = builder.context.getResources();
        builder.setSpinnerColor(resources.getColor(zenridor.beauty.R.color.transparency));

        configureSpinner(builder);
        addListeners(builder);


        // With FLAG_ALT_FOCUSABLE_IM set on a focusable window, the window acts as if it does not
        // need the input method and can be placed over it. Clearing FLAG_DIM_BEHIND keeps the
        // screen behind the dialog from being dimmed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Collects dialog settings in public fields. The constructor sets the defaults: clockwise
     * rotation, cancelable, the TPDialogProgress theme and both color flags false. The numeric
     * fields start at zero, which configureSpinner treats as unset.
     */
    public static class Builder {

        public int backgroundColor;
        public DialogInterface.OnCancelListener cancelListener;
        public boolean cancelable;
        public Context context;
        public float dimAmount;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean indeterminate;
        public DialogInterface.OnKeyListener keyListener;
        public DialogInterface.OnShowListener showListener;
        public int spinnerColor;
        public int spinnerDuration;
        public boolean spinnerClockwise;
        public int theme;
        public boolean isSpinnerColorSet;
        public boolean isBackgroundColorSet;

        public Builder(Context context) {
            this.spinnerClockwise = true;
            this.isSpinnerColorSet = false;
            this.isBackgroundColorSet = false;
            this.context = context;
            this.theme = R.style.TPDialogProgress;
            this.cancelable = true;
        }

        @UiThread
        public ProgressDialog build() {
            // Every call creates a new dialog from this same builder, and the constructor writes
            // the spinner color and defaults back into it.
            return new ProgressDialog(this, this.cancelable);
        }

        public boolean getCancelable() {
            return cancelable;
        }

        @Deprecated
        public Builder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            this.isBackgroundColorSet = true;
            return this;
        }

        @Deprecated
        public Builder setBackgroundColorAttr(@AttrRes int attrColor) {
            return setBackgroundColor(SpinnerHelper.resolveAttrColorDefault(this.context, attrColor));
        }

        @Deprecated
        public Builder setBackgroundColorRes(@ColorRes int colorRes) {
            return setBackgroundColor(SpinnerHelper.getColorRes(this.context, colorRes));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Deprecated
        public Builder setDimAmount(float dim) {
            this.dimAmount = dim;
            return this;
        }

        @Deprecated
        public Builder setIndeterminate(boolean indeterminate) {
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder setOnCancelListener(@NonNull DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(@NonNull DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(@NonNull DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public Builder setOnShowListener(@NonNull DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setSpinnerClockwise(boolean clockwise) {
            this.spinnerClockwise = clockwise;
            return this;
        }

        /**
         * Also marks isSpinnerColorSet. The dialog constructor calls this too, so a color set here
         * before build() does not reach the spinner.
         */
        public Builder setSpinnerColor(@ColorInt int color) {
            this.spinnerColor = color;
            this.isSpinnerColorSet = true;
            return this;
        }

        public Builder setSpinnerColorAttr(@AttrRes int attrColor) {
            return setSpinnerColor(SpinnerHelper.resolveAttrColorDefault(this.context, attrColor));
        }

        public Builder setSpinnerColorRes(@ColorRes int colorRes) {
            return setSpinnerColor(SpinnerHelper.getColorRes(this.context, colorRes));
        }

        /**
         * Passing 0 keeps the default of 60 that configureSpinner applies.
         */
        public Builder setSpinnerDuration(int durationMs) {
            this.spinnerDuration = durationMs;
            return this;
        }

        public Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        @UiThread
        public ProgressDialog show() {
            ProgressDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

}
