package o;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** The older web shop's page confirm dialog closed without a button: the page's confirm() answers false. */
public class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    private final MainActivity.JsDialogChromeClient client;
    private final JsResult result;

    public ConfirmCancelListener(MainActivity.JsDialogChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
