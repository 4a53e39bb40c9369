package app.util;

import android.content.DialogInterface;

/** Hears the confirm button of a DialogHelper dialog. */
public interface ConfirmClickListener {
    void onClickConfirmButton(DialogInterface dialog);
}
