/*
 * Callback pair for confirm and cancel, each receiving the dialog.
 */
package zenridor.beauty.dialog;

import android.content.DialogInterface;

public interface OnDialogClickListener {
    public void onOK(DialogInterface dlg);
    public void onCancel(DialogInterface dlg);
}
