package com.zenridor.melrorixCnMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.permission.AdvertiseAppPushRetryActivity;
import com.zenridor.melrorixCnMobile.permission.PermissionCheckActivity;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AppPushSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import app.util.KeyValue2;
import ixnodex.osd.common.utils.OBtnUtils;
import ixnodex.osd.common.utils.ODateUtils;
import stubserver.StubServer;

/**
 * The start-up chain from the launcher: splash and its consent overlay, the permission pages, the
 * ad-push consent, and Main with its EC web tab, reached through the EC_MAIN action.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartupTest {

    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.ensureRunning();
    }

    /**
     * The hidden service name decodes to "": it fetches the power service here, as the real name does on a
     * device. Notifications are allowed, as after the system's permission prompt.
     */
    @Before
    public void setUp() {
        Map<String, Object> fetchers =
                ReflectionHelpers.getStaticField(android.app.SystemServiceRegistry.class, "SYSTEM_SERVICE_FETCHERS");
        fetchers.put("", fetchers.get(Context.POWER_SERVICE));
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // static state a device keeps per process: the double-click guard (a delay left over from an earlier
        // test would drop the next start) and the permission library's context (the provider sets it at start)
        ReflectionHelpers.setStaticField(OBtnUtils.class, "isDelayClick", true);
        TedPermissionProvider.context = app;
    }

    /** The service registry outlives the test: the hidden name fetches nothing again. */
    @After
    public void tearDown() {
        Map<String, Object> fetchers =
                ReflectionHelpers.getStaticField(android.app.SystemServiceRegistry.class, "SYSTEM_SERVICE_FETCHERS");
        fetchers.remove("");
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Runs the main looper for the given time, letting network callbacks arrive in between. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Runs the main looper until the activity starts another one (10 s at most) and returns that start. The
     * permission screen it opens on the way (notifications, already allowed) is run as the system runs it.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(TedPermissionActivity.class.getName())) {
                Robolectric.buildActivity(TedPermissionActivity.class, next).setup();
            } else if (next != null) {
                return next;
            }
            run(50);
        }
        return null;
    }

    private void exemptFromBatteryOptimization() {
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** What an earlier launch left: consent given, permission and ad-push pages done, the app exempted. */
    private void storeAnswers() {
        ECPreferences.put(app, "PRIVACY_POLICY_AGREE", true);
        SPUtil.setSharedPreference(app, KeyValue2.decodeXor(""), true);
        exemptFromBatteryOptimization();
    }

    private static void assertEcMain(Intent next) {
        assertNotNull(next);
        assertEquals(next.toString(), RuntimeEnvironment.getApplication().getPackageName() + ".EC_MAIN", next.getAction());
    }

    private static String today() {
        return ODateUtils.dataFormat("yyyy-MM-dd").todayByDate();
    }

    @Test
    public void firstLaunchAgreesAndGoesThroughPermissionPagesToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();

        splash.findViewById(R.id.btnAgreeConfirm).performClick();
        assertTrue(ECPreferences.getValue(splash, "PRIVACY_POLICY_AGREE", false));
        assertEquals(View.GONE, splash.findViewById(R.id.layoutPrivacyPolicy).getVisibility());

        // the battery prompt: OK opens the system page, where the user exempts the app and comes back
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).getNextStartedActivity(); // the same start, as seen by nextStarted
        assertEquals(1234, settings.requestCode);
        exemptFromBatteryOptimization();
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);

        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(next.toString(), PermissionCheckActivity.class.getName(), next.getComponent().getClassName());

        PermissionCheckActivity pages = Robolectric.buildActivity(PermissionCheckActivity.class, next).setup().get();
        pages.findViewById(R.id.btnPermissionConfirm).performClick();
        run(300);
        assertEquals(1, pages.binding.viewPager.getCurrentItem());

        pages.findViewById(R.id.btn_confirm).performClick();

        assertEcMain(nextStarted(pages));
        assertTrue(pages.isFinishing());
    }

    /** A device without the battery settings page: OK in the prompt goes on with the start all the same. */
    @Test
    public void batteryPromptOkGoesOnWithoutTheSettingsPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        splash.findViewById(R.id.btnAgreeConfirm).performClick();

        shadowOf(app).checkActivities(true);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).checkActivities(false);

        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(next.toString(), PermissionCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsMainScreenWithBarsCategoryAndSettings() throws Exception {
        storeAnswers();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Intent next = nextStarted(splash);
        assertEcMain(next);
        assertTrue(splash.isFinishing());

        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        run(1000);

        WebView web = main.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ECConstants.uriManager.ecBasePathUrl()));
        assertTrue(main.findViewById(R.id.viewGnbLayout).isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewFnbLayout).getVisibility());
        assertEquals(main.getString(R.string.fnb_category), ((TextView) main.findViewById(R.id.viewFnbButton3)).getText().toString());

        SlidingMenu category = main.findViewById(R.id.viewSlidingCategory);
        main.findViewById(R.id.viewFnbButton3).performClick();
        run(500);
        assertTrue(category.isMenuShowing());
        main.findViewById(R.id.viewCategoryClose).performClick();
        run(500);
        assertFalse(category.isMenuShowing());

        // the page asks for the settings through the app scheme
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ECConstants.locale.appScheme() + "://showAppSettingView");
        run(300);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(AppPushSetting.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void adPushAcceptStoresAnswerAndGoesOn() throws Exception {
        exemptFromBatteryOptimization();
        AdvertiseAppPushRetryActivity consent = Robolectric.buildActivity(AdvertiseAppPushRetryActivity.class, new Intent()).setup().get();

        consent.findViewById(R.id.btnOk).performClick();
        Intent next = nextStarted(consent);

        assertEquals(app.getString(R.string.osd_push_toast_agree, today()), ShadowToast.getTextOfLatestToast());
        assertEcMain(next);
    }

    /**
     * A push tap while Main runs: the splash, opened with the push, hands it to Main, and the new Main takes over
     * (its dynamic-link request goes to Play services' handler thread, as the first Main's did).
     */
    @Test
    public void pushTapReachesTheRunningMain() throws Exception {
        storeAnswers();
        Main first = Robolectric.buildActivity(Main.class, new Intent(app.getPackageName() + ".EC_MAIN")).setup().get();
        run(1000);
        Bundle push = new Bundle();
        push.putString("URL", ECConstants.uriManager.ecBasePathUrl() + "/event");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                launcher().putExtra(KeyValue2.decodeXor(""), push)).setup().get();
        Intent next = nextStarted(splash);
        assertEcMain(next);
        assertEquals(push.getString("URL"), next.getBundleExtra("PUSH").getString("URL"));
        assertTrue(splash.isFinishing());

        Main second = Robolectric.buildActivity(Main.class, next).setup().get();
        run(1000);
        assertTrue(first.isFinishing());
        assertSame(second, Main.instance());
        assertTrue(shadowOf((WebView) second.findViewById(R.id.webView)).getLastLoadedUrl().startsWith(ECConstants.uriManager.ecBasePathUrl()));
    }

    @Test
    public void mainLoadsTheUrlOfEcMainAndReloadsOnReloadEcMain() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class,
                new Intent(app.getPackageName() + ".EC_MAIN")).setup();
        run(1000);
        WebView web = controller.get().findViewById(R.id.webView);

        String url = ECConstants.uriManager.ecBasePathUrl() + "/event";
        controller.newIntent(new Intent(app.getPackageName() + ".EC_MAIN").putExtra(KeyValue2.decodeXor(""), url));
        run(1000);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        int reloads = shadowOf(web).getReloadInvocations();
        controller.newIntent(new Intent(app.getPackageName() + ".RELOAD_EC_MAIN"));
        run(1000);
        assertTrue(shadowOf(web).getReloadInvocations() > reloads);
    }

    /** A deep link's target address loads in the EC web view only on the app's own hosts, at start and later. */
    @Test
    public void deepLinkLoadsOnlyAnAddressOnTheAppsHosts() throws Exception {
        String deepLink = ECConstants.locale.appScheme() + "://deepLink?url=";
        String elsewhere = "https://elsewhere.example/page";
        String foreign = deepLink + Uri.encode(elsewhere);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class,
                new Intent(app.getPackageName() + ".EC_MAIN").setData(Uri.parse(foreign))).setup();
        run(1000);
        WebView web = controller.get().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ECConstants.uriManager.ecBasePathUrl()));
        for (Intent started; (started = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(elsewhere, started.getStringExtra("URL")); // the OSD page's quick menu
        }

        String event = ECConstants.uriManager.ecBasePathUrl() + "/event";
        controller.newIntent(new Intent(app.getPackageName() + ".EC_MAIN").setData(Uri.parse(deepLink + Uri.encode(event))));
        run(1000);
        assertEquals(event, shadowOf(web).getLastLoadedUrl());

        controller.newIntent(new Intent(app.getPackageName() + ".EC_MAIN").setData(Uri.parse(foreign)));
        run(1000);
        assertEquals(event, shadowOf(web).getLastLoadedUrl());
    }
}
