/*
 * Runs the beauty web container inside Main under Robolectric's paused looper. It starts the
 * fragment with a page URL, then checks the loaded URL and the JavaScript bridge the view
 * registers. It then calls the bridge methods directly, as the page would, and idles the looper
 * after each call so their queued UI work takes effect before the asserts.
 */
package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.util.ApiResponse;
import zenridor.beauty.R;
import zenridor.beauty.webview.BfcWebView;

/** The beauty web container: it loads the page it is given, and the page talks to it through the bfcApp bridge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BfcWebViewTest {

    @Test
    public void pageLoadsAndItsBridgeCallsAct() {
        Main main = StoryViewerTest.startMain();
        String url = "https://m-tipping.storefront.example/kr/ko/bFind/bFindMain";
        Intent intent = new Intent(main, FragmentBfcWebView.class);
        intent.putExtra(ApiResponse.decode(""), url);
        main.startFragment(intent);
        // In paused mode, queued work such as the fragment start runs only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        SHBaseFragment screen = main.getLastFragment();
        assertTrue(screen instanceof FragmentBfcWebView);
        BfcWebView web = screen.findViewById(R.id.webview_main);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The identity check shows that the page's bridge calls land on this same view's methods.
        assertTrue(shadowOf(web).getJavascriptInterface(BfcWebView.JS_INTERFACE) == web);

        // a message without a method is refused with a warning
        web.postMessage("{\"moduleName\":\"bfind\",\"method\":\"\",\"params\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.msg_webview_warning), ShadowToast.getTextOfLatestToast());

        // the page closes its screen
        web.webAppWebviewClose();
        shadowOf(Looper.getMainLooper()).idle();
        // This compares references, so any other fragment on top counts as the screen having
        // closed.
        assertNotSame(screen, main.getLastFragment());
    }
}
