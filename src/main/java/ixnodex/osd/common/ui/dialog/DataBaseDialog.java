/*
 * Adds an optional icon to the common dialog texts; DialogSimple.requestDialog sets it on the
 * alert only when it is non-null.
 */
package ixnodex.osd.common.ui.dialog;

import android.graphics.drawable.Drawable;

public class DataBaseDialog extends CommonDialogData {
    public Drawable icon;

    public DataBaseDialog( String title, String msg, String submit, String cancel, boolean cancelable,
                    Drawable icon ) {
        super( title, msg, submit, cancel, cancelable  );
        this.icon = icon;
    }
}
