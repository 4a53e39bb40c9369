/*
 * Callback DialogListPopup invokes with the dialog, tapped position and item.
 */
package zenridor.beauty.dialog;

import android.content.DialogInterface;

public interface OnListClickListener {

    void onClick(DialogInterface dlg, int pos, DialogListItem item);

}
