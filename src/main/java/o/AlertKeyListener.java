package o;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/**
 * Back key on the older web shop's page alert dialog: swallowed, so the dialog stays until a button is pressed (the page
 * waits for the answer).
 */
public class AlertKeyListener implements DialogInterface.OnKeyListener {

    private final MainActivity.JsDialogChromeClient client;

    public AlertKeyListener(MainActivity.JsDialogChromeClient client) {
        this.client = client;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
