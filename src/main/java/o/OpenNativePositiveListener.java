package o;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** "Open" on the older web shop's open-in-app question: the link the page passed is opened by the app that handles it. */
public class OpenNativePositiveListener implements DialogInterface.OnClickListener {

    private final MainActivity.PageWebViewClient client;
    private final String link;

    public OpenNativePositiveListener(MainActivity.PageWebViewClient client, String link) {
        this.client = client;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = MainActivity.PageWebViewClient.getActivity(client);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
