package o;

import android.content.DialogInterface;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** "Cancel" on the older web shop's open-in-app question: the question closes and the page stays. */
public class OpenNativeNegativeListener implements DialogInterface.OnClickListener {

    private final MainActivity.PageWebViewClient client;

    public OpenNativeNegativeListener(MainActivity.PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
