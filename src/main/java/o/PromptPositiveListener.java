package o;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** OK on the older web shop's page prompt dialog: the page's prompt() answers the text typed. */
public class PromptPositiveListener implements DialogInterface.OnClickListener {

    private final MainActivity.JsDialogChromeClient client;
    private final JsPromptResult result;
    private final EditText input;

    public PromptPositiveListener(MainActivity.JsDialogChromeClient client, JsPromptResult result, EditText input) {
        this.client = client;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
