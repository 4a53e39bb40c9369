/*
 * Single-method callback that receives the DialogInterface it concerns.
 */
package zenridor.beauty.dialog;

import android.content.DialogInterface;

public interface OnAlertClickListener {
    public void onClick(DialogInterface dlg);
}
