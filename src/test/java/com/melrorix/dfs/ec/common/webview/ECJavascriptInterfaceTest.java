package com.melrorix.dfs.ec.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.CookieSyncManager;

import com.ixnodex.tplatform.activity.ActivityTPVideoPlayer;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.melrorix.dfs.ec.common.ECConstants;
import com.zenridor.beauty.StoryViewerTest;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.util.KeyValue2;

/** The "Android" bridge of the main screen's EC web view, called as a page would: it reaches FragmentMain; and the TP video player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ECJavascriptInterfaceTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    /** Main opened on the shop, as the launcher's EC entry opens it, with its home page loaded. */
    private static Main startShop() {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        if (com.google.firebase.FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".EC_MAIN");
        Main main = Robolectric.buildActivity(Main.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @Test
    public void postMessageBackToAServiceTakesTheMainWebViewOnePageBack() {
        Main main = startShop();
        ECWebView web = main.findViewById(R.id.webView);
        assertNotNull(web);
        ShadowWebView shadow = shadowOf(web);
        // the shop's home page, then a page opened from it
        String first = shadow.getLastLoadedUrl();
        shadow.pushEntryToHistory(first);
        shadow.pushEntryToHistory(first + "/event");

        ECJavascriptInterface bridge = (ECJavascriptInterface) shadow.getJavascriptInterface("Android");
        // the page asks to go back from the service it opened (from / to)
        bridge.postMessage("app://goBackService?from=tipping&to=ec");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(first, web.getUrl());
    }

    @Test
    public void aHelperPageCallRunsInTheAppAndLeavesTheShopPage() {
        Main main = startShop();
        ECWebView web = main.findViewById(R.id.webView);
        String shopPage = shadowOf(web).getLastLoadedUrl();
        // a helper view whose page talks to the app on behalf of the shop's web view
        ECWebView helper = new ECWebView(main);
        helper.setECBaseControl(web.act);
        helper.setAPI(0, 0, web);
        ShadowWebView helperShadow = shadowOf(helper);

        // the helper page asks for the device model: the app answers it and the shop stays on its page
        assertTrue(helperShadow.getWebViewClient().shouldOverrideUrlLoading(helper, "zenridor://getDeviceModelName"));
        assertEquals("javascript:webDeviceModelName('" + Build.MODEL + "');", helperShadow.getLastLoadedUrl());
        assertEquals(shopPage, shadowOf(web).getLastLoadedUrl());
    }

    /** A TP page asks for the gate menu: the floating menu of the shortcuts the app loaded shows. */
    @Test
    public void gateMenuOnATpPageShowsTheShortcutMenu() throws Exception {
        Main main = startShop();
        // the shortcut list came: of its five buttons the menu keeps the two it has shortcuts for
        StoryViewerTest.waitFor(() -> main.findViewById(R.id.btnBfFloatingMenu5) == null);
        ECWebView web = main.findViewById(R.id.webView);
        ((FragmentMain) main.getLastFragment()).onRefreshComplete(ECConstants.uriManager.tpBasePathUrl() + "/main");

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zenridor://showGateMenu"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnBfFloatingMenu).getVisibility());
    }

    /** The TP video player pauses its video while the user is away from it and plays it on when they come back. */
    @Test
    public void tpVideoPausesWhileTheUserIsAway() {
        String clip = ECConstants.uriManager.tpBasePathUrl() + "/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ActivityController<ActivityTPVideoPlayer> controller = Robolectric.buildActivity(ActivityTPVideoPlayer.class,
                new Intent().putExtra(KeyValue2.decodeXor(""), clip)).setup();
        SurfaceView surface = controller.get().findViewById(R.id.surface_video_player);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertTrue(player.isPlaying());

        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
    }
}
