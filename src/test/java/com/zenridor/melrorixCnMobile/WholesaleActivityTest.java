package com.zenridor.melrorixCnMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AppPushSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppWebViewClient;
import ixnodex.osd.common.utils.OBtnUtils;

/** The wholesale shop as FragmentMain opens it: home page, SAFER watermark, search and menu, loading dialog, settings entry. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WholesaleActivityTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    /** The main screen that opens the shop has set up the cookie sync by then. */
    @Before
    public void cookieSync() {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadsTheShopHomeAndShowsTheWatermark() {
        WholesaleActivity shop = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        ECWebView web = shop.findViewById(R.id.webbody);
        assertEquals(ECConstants.uriManager.URL_EC_WHOLESALE_MAIN, shadowOf(web).getLastLoadedUrl());
        // SAFER reports protection on resume and the shop turns the watermark layer on over its content
        ViewGroup content = shop.findViewById(android.R.id.content);
        assertEquals("watermark", content.getChildAt(content.getChildCount() - 1).getContentDescription());
        // a page's video goes full screen over the shop
        android.view.View video = new android.view.View(shop);
        shadowOf((WebView) web).getWebChromeClient().onShowCustomView(video, () -> { });
        assertNotNull(video.getParent());
        shadowOf((WebView) web).getWebChromeClient().onHideCustomView();

        // the search button and the sliding menu's category page load EC addresses
        shop.findViewById(R.id.txtSearchBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ECConstants.uriManager.ecBasePathUrl()));
        shop.findViewById(R.id.showMenuBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ECWebView category = shop.findViewById(R.id.webViewCategory);
        assertTrue(shadowOf(category).getLastLoadedUrl().startsWith(ECConstants.uriManager.ecBasePathUrl()));
    }

    /** Opened from a push: the push's page opens once, and a later return to the shop keeps the user's page. */
    @Test
    public void aPushOpensItsPageOnlyOnce() {
        ReflectionHelpers.setStaticField(OBtnUtils.class, "isDelayClick", true);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WholesaleActivity.class)
                .putExtra("", ECConstants.uriManager.URL_EC_WHOLESALE_MAIN);
        ActivityController<WholesaleActivity> controller = Robolectric.buildActivity(WholesaleActivity.class, push).setup();
        WholesaleActivity shop = controller.get();
        assertNotNull(shadowOf(shop).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void pageLoadingShowsAndHidesTheLoadingDialog() {
        WholesaleActivity shop = Robolectric.buildActivity(WholesaleActivity.class).setup().get();

        shop.loadingCustomDialogShow(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shop.loadingCustomDialogDismiss(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The older shop's web view client reloads a page that failed to load once; the reload failing too stops there. */
    @Test
    public void aFailedPageIsReloadedOnce() {
        WholesaleActivity shop = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        List<String> loads = new ArrayList<>();
        WebView web = new WebView(shop) {
            @Override
            public void loadUrl(String url) {
                loads.add(url);
            }
        };
        AppWebViewClient client = new AppWebViewClient(shop, web, shop);
        String page = ECConstants.uriManager.URL_EC_WHOLESALE_MAIN;

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals(Collections.singletonList(page), loads);
    }

    /** A link to a scheme that no installed app handles leaves the user on the page. */
    @Test
    public void aLinkNoAppHandlesStaysOnThePage() {
        WholesaleActivity shop = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = shop.findViewById(R.id.webbody);

        assertTrue(new AppWebViewClient(shop, web, shop).shouldOverrideUrlLoading(web, "unknownapp://open?id=7"));
    }

    @Test
    public void settingsOpenThePushSettings() {
        WholesaleActivity shop = Robolectric.buildActivity(WholesaleActivity.class).setup().get();

        shop.showAppSettingView(true);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(AppPushSetting.class.getName(), next.getComponent().getClassName());
    }
}
