/*
 * Robolectric tests for the older web shop: the splash giving way to the home page, the page
 * bridge driving the cart badge, a double back press closing the shop, and PaymentUtil's parsing
 * of a return link. Each test builds a fresh MainActivity; the looper is paused, so posted UI work
 * only runs when a test idles it.
 */
package com.zenridor.melrorixCnMobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The older web shop (PushNotiReceiver and the push-popup splash open it): splash, home page, page bridge, back key. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    @Before
    public void cookieSync() {
        // a device's WebView allows CookieSyncManager.getInstance(); Robolectric's WebView does not
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashGivesWayToTheHomePage() {
        MainActivity shop = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2.5 s of looper time covers the splash's delayed hide and the start of the home page
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(View.GONE, shop.findViewById(R.id.splash).getVisibility());
        assertNotNull(shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pageBridgeShowsTheCartCountOfTheSignedInUser() throws Throwable {
        MainActivity shop = Robolectric.buildActivity(MainActivity.class).setup().get();
        // InterConnection is an inner class, so a page bridge is made from the shop instance, as
        // the shop's WebView would use it.
        MainActivity.InterConnection page = shop.new InterConnection();
        TextView badge = shop.findViewById(R.id.num_shopping_cart);

        // Login state is set before the cart count; the test shows the badge is visible after a
        // count for a signed-in user.
        page.updateLoginState("ada");
        // Bridge calls post their UI changes, so the looper is idled after each call before
        // reading the badge.
        shadowOf(Looper.getMainLooper()).idle();
        page.updateCartNumber("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // Clearing the login state hides the badge again even though a count was shown.
        page.updateLoginState("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void secondBackClosesTheShop() throws Exception {
        MainActivity shop = Robolectric.buildActivity(MainActivity.class).setup().get();
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press arms the exit and the second, right after it, closes the shop.
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Up to 50 rounds of 20 ms sleep and looper idling, about 1 s, for the finish to happen.
        for (int i = 0; i < 50 && !shop.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shop.isFinishing());
    }

    @Test
    public void payReturnEndingInAnAmpersandIsRead() {
        // the shop hands the pay app's return link to PaymentUtil, whose decoding charset is a hidden string (""):
        // its parser is given the link itself
        assertTrue(new PaymentUtil().parseData("shopapp://result?res_cd=0000&res_msg=paid&order_no=A100&"));
    }
}
