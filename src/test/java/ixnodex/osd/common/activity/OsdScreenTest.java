/*
 * Drives the OSD intro and the OSD screen, and provides helpers that the other tests reuse. run
 * and runUntil advance the paused main looper while real time passes, so work on background
 * threads can post its results. answerPermissionScreens builds each TedPermission screen the code
 * starts, and resolved maps an implicit action to its manifest activity.
 * answersToAnInvalidCertificate drives the certificate-error dialog. The tests start from the
 * splash screen, then from the OSD screen reached through its action, and exercise the page
 * bridge, a certificate error and the page-change broadcast.
 */
package ixnodex.osd.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import ixnodex.mts.common.MtsViewActivity;
import ixnodex.osd.common.R;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.web.OSDJavascriptInterface;
import stubserver.StubServer;

/**
 * The OSD intro forwards to the OSD screen through ActionManager.osdactivityaction; the OSD screen
 * loads its main page and answers its page through the "AndroidFuc" bridge.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OsdScreenTest {

    /**
     * Runs once before any test of the class, so the requests the screens send have a server to
     * answer them.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /**
     * Advances looper time in 100 ms steps and sleeps 5 ms of real time between steps. run(1100)
     * makes 11 steps. A value that is not a multiple of 100 rounds up: run(250) makes 3 steps, 300
     * ms.
     */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds (requests wait in AsyncTask's one queue), at most 10 s. */
    public static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 200 ms run, so a condition that already holds runs
        // no looper at all. After 50 rounds the method returns silently, and the caller's own
        // assertion reports the failure.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            run(200);
        }
    }

    /**
     * Lets the permission screen (TedPermissionActivity) that the code started answer, as the user
     * would after granting; returns the other activities started meanwhile, in order.
     */
    public static List<Intent> answerPermissionScreens() throws InterruptedException {
        // Each round drains every started activity. Permission screens are built and set up so
        // they answer, and all other intents are kept in start order. Answering one screen may
        // start another, so up to 6 rounds are made. A round that answered none ends the loop
        // after its 200 ms run.
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> others = new ArrayList<>();
        for (int round = 0; round < 6; round++) {
            boolean answered = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // An implicit intent may have no component; it is kept with the others.
                if (next.getComponent() != null && TedPermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                    Robolectric.buildActivity(TedPermissionActivity.class, next).setup();
                    answered = true;
                } else {
                    others.add(next);
                }
            }
            // Lets the permission answers reach the code that asked before the next drain.
            run(200);
            if (!answered) break;
        }
        return others;
    }

    /** The activity an implicit intent resolves to, as Android picks it from the manifest. */
    public static Intent resolved(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Resolution uses the test's package manager, which knows the manifest's activities and
        // intent filters.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent.getAction(), info);
        // Returns a copy with the resolved class set, so the caller's intent keeps its action and
        // extras without a component.
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void introShowsTheImageForTheScreenWidthThenOpensTheOsdScreen() throws Exception {
        Intent start = new Intent().putExtra("landingpage_type_app", "OSD").putExtra("landingpage_type", "PU")
                .putExtra("landingpage_url", "https://m.dutyfree.example/osd/kr/zh/waitTicket");
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class, start).setup().get();
        // 360dp at xhdpi is 720 px wide: the 720 intro of the Chinese build
        assertEquals(R.drawable.cn_intro_720, shadowOf(splash.findViewById(R.id.intro).getBackground()).getCreatedFromResId());

        // The intro's delay is over within 1100 ms of looper time, after which it has started the
        // next screen and finished.
        run(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActionManager.osdactivityaction(splash), next.getAction());
        // The intro starts the OSD screen by action, not by class, so manifest resolution shows
        // which activity answers.
        assertEquals(Activity_OSD.class.getName(), resolved(next).getComponent().getClassName());
        assertEquals("PU", next.getStringExtra("landingpage_type"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void osdScreenLoadsItsMainPageAndAnswersTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the permission screens the OSD screen starts
        // can be answered at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        TedPermissionProvider.context = app; // the permission library's provider holds this test's application
        Intent intent = resolved(new Intent(ActionManager.osdactivityaction(app)));
        Activity_OSD osd = Robolectric.buildActivity(Activity_OSD.class, intent).setup().get();
        answerPermissionScreens();

        WebView web = osd.findViewById(R.id.mainwebview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The main URL starts with the application's main sub URL and carries the app version
        // parameter.
        assertTrue(url, url.startsWith(OApplication.getInstance().mainsuburl()));
        assertTrue(url, url.contains("appVer="));

        OSDJavascriptInterface bridge = (OSDJavascriptInterface) shadowOf(web).getJavascriptInterface("AndroidFuc");
        // Cart, coupon and exchange counts: 3 shows as 3, 0 hides the coupon badge, and 120 is
        // shown as 99+.
        bridge.updateQuickMenuCount("3", "0", "120");
        // The run lets any view update posted from the bridge call take effect before the badges
        // are read.
        run(300);
        TextView cart = osd.findViewById(R.id.cart_count);
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals("3", cart.getText().toString());
        assertEquals(View.GONE, osd.findViewById(R.id.coupon_count).getVisibility());
        assertEquals("99+", ((TextView) osd.findViewById(R.id.exchange_count)).getText().toString());

        bridge.requestSettingView();
        run(800);
        List<Intent> started = answerPermissionScreens();
        // Opening the settings may start permission screens first, so only the last other activity
        // started is checked.
        assertEquals(Activity_Setting.class.getName(), started.get(started.size() - 1).getComponent().getClassName());

        bridge.showMtsCall();
        run(300);
        Intent mts = shadowOf(osd).getNextStartedActivity();
        assertEquals(MtsViewActivity.class.getName(), resolved(mts).getComponent().getClassName());
        // The taxi call opens the transit screen with urlType taxicall, the case the MTS test
        // covers.
        assertEquals("taxicall", mts.getStringExtra("urlType"));
    }

    /**
     * Shared setup for the tests below. It grants both permissions, points the permission library
     * at this application, builds the OSD screen through its action, and answers its permission
     * screens before returning.
     */
    private static Activity_OSD osdScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        TedPermissionProvider.context = app;
        Activity_OSD osd = Robolectric.buildActivity(Activity_OSD.class, resolved(new Intent(ActionManager.osdactivityaction(app)))).setup().get();
        answerPermissionScreens();
        return osd;
    }

    @Test
    public void continueOnAnInvalidCertificateDoesNotLoadThePage() throws Exception {
        WebView web = osdScreen().findViewById(R.id.mainwebview);
        // A null SslError is passed, and tapping the dialog's positive button must still lead to a
        // single cancel.
        assertEquals(List.of("cancel"), answersToAnInvalidCertificate(web, null));
    }

    /** Reports a certificate error to the web view's client, taps the dialog's positive button, and gives what the handler was told. */
    public static List<String> answersToAnInvalidCertificate(WebView web, SslError error) throws InterruptedException {
        List<String> answers = new ArrayList<>();
        // The handler records each call in order, so the list shows both whether and how often
        // proceed or cancel was called.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        }, error);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's effect run before the recorded answers are returned.
        run(100);
        return answers;
    }

    @Test
    public void pageChangeIsTakenFromTheAppAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView web = osdScreen().findViewById(R.id.mainwebview);
        String action = ActionManager.pagechageaction(app);
        // Every receiver registered for the page-change action must carry RECEIVER_NOT_EXPORTED.
        // The flags are masked so other flag bits don't matter. With no matching receiver, the
        // loop checks nothing.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(action)) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        String page = OApplication.getInstance().defaultUrl() + "/eventMain";
        // The app's own broadcast, carrying a landing URL under the default URL, must make the
        // main web view load that page.
        app.sendBroadcast(new Intent(action).putExtra("landingpage_url", page));
        run(300);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(page));
    }
}
