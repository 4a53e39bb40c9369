package o;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** Cancel on the older web shop's page prompt dialog: the page's prompt() answers null. */
public class PromptNeutralListener implements DialogInterface.OnClickListener {

    private final MainActivity.JsDialogChromeClient client;
    private final JsPromptResult result;

    public PromptNeutralListener(MainActivity.JsDialogChromeClient client, JsPromptResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
