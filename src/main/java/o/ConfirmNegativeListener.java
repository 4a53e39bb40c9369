package o;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** Cancel on the older web shop's page confirm dialog: the page's confirm() answers false. */
public class ConfirmNegativeListener implements DialogInterface.OnClickListener {

    private final MainActivity.JsDialogChromeClient client;
    private final JsResult result;

    public ConfirmNegativeListener(MainActivity.JsDialogChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
