/*
 * Robolectric tests that start the push-popup splash, the push message screen and the EasyPay
 * return page from the intents Android would send. The splash test checks the preferences written
 * at start-up and then polls for the next screen; the message tests read the screen's views; the
 * return-page tests read the first URL its WebView loads, to see how the link's query is passed
 * on.
 */
package com.zenridor.melrorixCnMobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import common.PopupOptions;
import common.PreferenceUtil;

/** The push-popup splash, the Getui message screen and the EasyPay return page, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewScreensTest {

    @Test
    public void pushPopupSplashSetsThePopupUpAndOpensTheWebShop() throws Exception {
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();

        // Default popup settings written at start-up: alert off, vibration on, and a flag in
        // PopupOptions.PREFS that defaults were applied.
        assertEquals("N", PreferenceUtil.get(splash, "alert_flag"));
        assertEquals("Y", PreferenceUtil.get(splash, "vibe_flag"));
        assertTrue(splash.getSharedPreferences(PopupOptions.PREFS, 0).getBoolean("xml_and_default_flag", false));
        Intent shop = null;
        // Up to 50 rounds, each 20 ms of sleep and 100 ms of looper time, stopping at the first
        // started screen.
        for (int i = 0; i < 50 && shop == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shop = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushMessageBackOpensTheMainScreen() {
        ActivityController<PushMessageShowActivity> controller =
                Robolectric.buildActivity(PushMessageShowActivity.class, new Intent()).setup();
        PushMessageShowActivity message = controller.get();

        message.findViewById(R.id.back_pushActivity_bt_samsung).performClick();

        assertEquals(Main.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());
        // closing it stops it; the process, and the main screen in it, go on
        controller.pause().stop().destroy();
    }

    @Test
    public void pushMessageWithoutItsSeparatorOpensAsTheImageLinkAlone() {
        // the message's key and its separator are hidden strings (""): a one-letter message splits into itself alone
        Intent push = new Intent().putExtra(com.zenridor.melrorixCnMobile.util.LoginDTO.decodeXor(""), "a");
        PushMessageShowActivity message = Robolectric.buildActivity(PushMessageShowActivity.class, push).setup().get();

        // With no separator the whole message is treated as the image link, so the text view stays
        // empty.
        assertEquals("", ((TextView) message.findViewById(R.id.pushMessageText_tv_samsung)).getText().toString());
    }

    @Test
    public void payReturnHandsTheResultToTheShop() {
        Intent back = new Intent(Intent.ACTION_VIEW,
                Uri.parse("shopapp://result?res_cd=0000&res_msg=paid&order_no=A100&tr_cd=00101000"));
        // Only onCreate runs; the return URL is loaded there, so a full setup is not needed.
        Result result = Robolectric.buildActivity(Result.class, back).create().get();

        String url = shadowOf((WebView) result.findViewById(R.id.resultwebview)).getLastLoadedUrl();
        // The prefix shows that the parameters follow easyPayReturn.do in the link's order.
        assertTrue(url, url.startsWith("https://m.store.example/estore/kr/zh/order/easyPayReturn.do?res_cd=0000&res_msg=paid&"));
        assertTrue(url, url.contains("&order_no=A100&"));
    }

    @Test
    public void payReturnHandsOnTheEncryptedDataAsTheLinkEncodedIt() {
        Intent back = new Intent(Intent.ACTION_VIEW,
                Uri.parse("shopapp://result?res_cd=0000&encrypt_data=k9%2Bq%2Fz%3D%3D&order_no=A100&"));
        Result result = Robolectric.buildActivity(Result.class, back).create().get();

        String url = shadowOf((WebView) result.findViewById(R.id.resultwebview)).getLastLoadedUrl();
        // The value must arrive still encoded exactly as in the link, not decoded or encoded a
        // second time.
        assertTrue(url, url.contains("&encrypt_data=k9%2Bq%2Fz%3D%3D&"));
        assertTrue(url, url.contains("&order_no=A100&"));
    }
}
