/*
 * Drives Main's trip screen under Robolectric with a paused main looper. Each test builds Main
 * through startMain and hands it intents through the controller's newIntent, as a relaunch of the
 * running activity. It then idles the main looper so the fragment switch runs before anything is
 * checked. The first test also registers this object on the Otto bus so onSetUserId collects what
 * the page bridge posts. The others cover the reload path and a link no installed app can open.
 */
package com.ixnodex.tplatform.fragment.lalatrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melrorix.dfs.ec.common.BusProvider;
import com.squareup.otto.Subscribe;
import com.ixnodex.tplatform.fragment.lalatrip.webview.LaLaTripWebView;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.ConstantLookup;
import app.util.FileCache;
import app.util.JsBridge;
import ixnodex.osd.common.activity.NavigatorManager;

/** LaLa Trip: the trip quick menu's action opens the trip web screen in Main; its page reaches the app through JsBridge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TripTest {

    /**
     * Filled only while this object is registered on the bus; each posted event adds one entry, so
     * the size check counts posts.
     */
    private final List<ConstantLookup.SetUserId> users = new ArrayList<>();

    @Subscribe
    public void onSetUserId(ConstantLookup.SetUserId event) {
        users.add(event);
    }

    private static ActivityController<Main> startMain() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp fails when a default app already exists, so it runs only when
        // the application has none.
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(app);
        }
        // setup() takes the activity through create, start, resume and visible, so Main is fully
        // shown before any intent reaches it.
        return Robolectric.buildActivity(Main.class, new Intent("com.zenridor.melrorixCnMobile.EC_MAIN")).setup();
    }

    @Test
    public void quickMenuActionOpensTripAndItsPageSetsTheUser() {
        ActivityController<Main> controller = startMain();
        Main main = controller.get();
        String action = main.getPackageName() + ".QUICKMENU_LALATRIP";
        // the quick menu sends the action without a component: it resolves to Main
        android.content.pm.ActivityInfo info = main.getPackageManager().resolveActivity(new Intent(action), 0).activityInfo;
        // An activity-alias resolves with targetActivity naming the real class, a direct
        // declaration with name naming it; either proves the action reaches Main.
        assertTrue(Main.class.getName().equals(info.targetActivity) || Main.class.getName().equals(info.name));

        // newIntent hands the intent to the running Main instance, as a single-top launch does
        // when Main is already on top.
        controller.newIntent(new Intent(action).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof FragmentTrip);
        LaLaTripWebView web = main.getLastFragment().findViewById(R.id.webview);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        // a page's video goes full screen over the trip
        android.view.View video = new android.view.View(main);
        // The callback does nothing; only whether the view was attached, so that it has a parent,
        // is checked.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        assertNotNull(video.getParent());
        // Hiding the custom view again puts the trip page back before its bridge is exercised.
        shadowOf(web).getWebChromeClient().onHideCustomView();

        // Looked up by the interface name the web view was given; a wrong name returns null and
        // fails the instanceof check.
        Object bridge = shadowOf(web).getJavascriptInterface(FileCache.decodeXor(""));
        assertTrue(bridge instanceof JsBridge);
        // Registration comes before the bridge call so the bus finds the subscriber; the finally
        // block unregisters even if the call throws, keeping later tests free of this subscriber.
        BusProvider.getInstance().register(this);
        try {
            ((JsBridge) bridge).jsSetUserId("{\"\":\"traveller-7\"}");
            // Idling delivers anything the bridge posted to the main thread before the collected
            // events are counted.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BusProvider.getInstance().unregister(this);
        }
        assertEquals(1, users.size());
        assertEquals("traveller-7", users.get(0).userId);
    }

    /** Going back to trip content (NavigatorManager.goBackService) reloads the trip: Main shows it again. */
    @Test
    public void tripReloadShowsTheTripAgain() {
        ActivityController<Main> controller = startMain();
        Main main = controller.get();
        // reloadTrip may post delayed work; idling a second of looper time runs it, and the
        // activity it started is then fed back to Main.
        NavigatorManager.reloadTrip(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // getNextStartedActivity returns null when nothing was started, which makes this delivery
        // fail.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof FragmentTrip);
    }

    /** A link that no app on the device opens is left to the trip page instead of crashing the app. */
    @Test
    public void tripLinkWithNoAppForItDoesNotCrash() {
        ActivityController<Main> controller = startMain();
        Main main = controller.get();
        controller.newIntent(new Intent(main.getPackageName() + ".QUICKMENU_LALATRIP").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        shadowOf(Looper.getMainLooper()).idle();
        LaLaTripWebView web = main.getLastFragment().findViewById(R.id.webview);
        // the device has no activity for the link
        shadowOf(main.getApplication()).checkActivities(true);

        // False leaves the link to the web view itself, showing the client handled the missing app
        // without letting an exception out.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0212345678"));
    }
}
