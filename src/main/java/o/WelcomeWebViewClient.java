package o;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/** The older web shop's welcome page: once it has loaded it gives way to the shop page. */
public class WelcomeWebViewClient extends WebViewClient {

    private final MainActivity activity;

    public WelcomeWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.setVisibility(View.GONE);
        MainActivity.getHomeContainer(activity).setVisibility(View.VISIBLE);
    }
}
