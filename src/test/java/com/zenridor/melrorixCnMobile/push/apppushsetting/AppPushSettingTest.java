/*
 * Robolectric tests that drive the push-settings hub and its screens with the main looper paused,
 * so each test must idle the looper itself before queued work runs. Tests that wait on a server
 * answer alternate real sleeps with looper time, because the reply comes back on another thread
 * and is then posted to the main thread. The consent test replaces two static objects, a counting
 * HTTP client and an extra system-service fetcher, and removes both in a finally block so later
 * tests in the same process don't inherit them.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import com.melrorix.dfs.ec.common.network.MelrorixClient;
import okhttp3.OkHttpClient;

/** The push settings hub and its screens, as the shop and the main screen open them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppPushSettingTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so the server that the screens' requests reach
        // is up before the first screen is built.
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void hubShowsTheVersionAndOpensItsScreens() {
        AppPushSetting hub = Robolectric.buildActivity(AppPushSetting.class).setup().get();
        assertTrue(((TextView) hub.findViewById(R.id.app_setting_app_version_txt)).getText().toString()
                .startsWith(hub.getString(R.string.app_setting_current_version_title)));

        hub.findViewById(R.id.app_setting_open_license_view_btn).performClick();
        hub.findViewById(R.id.app_setting_private_time_btn).performClick();
        // Gives the paused looper 200 ms so any work the two clicks posted has run before the
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        java.util.Set<String> opened = new java.util.HashSet<>();
        // Each getNextStartedActivity call removes one intent, so the loop drains all of them;
        // collecting class names into a set lets the two checks pass whatever order the screens
        // were started in.
        for (Intent next; (next = shadowOf(hub).getNextStartedActivity()) != null; ) opened.add(next.getComponent().getClassName());
        assertTrue(opened.contains(LicenseSetting.class.getName()));
        assertTrue(opened.contains(PrivateTimeSetting.class.getName()));
    }

    @Test
    public void doNotDisturbStoresTheChosenStartTime() {
        PrivateTimeSetting screen = Robolectric.buildActivity(PrivateTimeSetting.class).setup().get();

        screen.findViewById(R.id.app_setting_private_start).performClick();
        // The cast relies on the click having shown a TimePickerDialog as the most recent dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        // Setting 22:30 and pressing the positive button hands that time to the screen's listener,
        // as a user's confirm would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the listener posted, so the stored value is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // hour and minute go under their (hidden) keys, the minute last
        assertEquals(30, SPUtil.getIntSharedPreference(screen, com.zenridor.melrorixCnMobile.util.LoginDTO.decodeXor(""), -1));
    }

    @Test
    public void customerServiceSettingsTakeTheirCategoryList() throws Exception {
        CSPushSetting cs = Robolectric.buildActivity(CSPushSetting.class).setup().get();
        // the server answers the cs_app_cn categories; the screen compares the result code with a hidden string, so it
        // answers with its alert, and stays open
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The alert alone must not close the screen.
        assertFalse(cs.isFinishing());
    }

    @Test
    public void tippingSettingsCloseTheirLoadingDialogOnTheAnswer() throws Exception {
        Robolectric.buildActivity(TippingPushSetting.class).setup();
        // Right after setup the most recent dialog is taken to be the loading dialog that the
        // request opened.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // the server answers the tping_app_cn categories; the screen compares the result code with a hidden string
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(loading.isShowing());
    }

    /**
     * The last consent update didn't go through (the stand-in doesn't know the device); a tap on the toggle sends
     * the new answer alone, not the old one again beside it. The power service's hidden name fetches the power service.
     */
    @Test
    public void advertisingToggleSendsOnlyTheNewAnswer() throws Exception {
        java.util.concurrent.atomic.AtomicInteger updates = new java.util.concurrent.atomic.AtomicInteger();
        // Replaces the static client with one that counts each request whose path ends in
        // /modifyagree and passes every request through unchanged.
        ReflectionHelpers.setStaticField(MelrorixClient.class, "quickHttpClient", new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    if (chain.request().url().encodedPath().endsWith("/modifyagree")) updates.incrementAndGet();
                    return chain.proceed(chain.request());
                }).build());
        Map<String, Object> fetchers =
                ReflectionHelpers.getStaticField(android.app.SystemServiceRegistry.class, "SYSTEM_SERVICE_FETCHERS");
        // Registers the power service's fetcher under the key the screen asks for, so its
        // system-service lookup yields a PowerManager instead of nothing.
        fetchers.put("", fetchers.get(Context.POWER_SERVICE));
        try {
            AdvertisingPushSetting screen = Robolectric.buildActivity(AdvertisingPushSetting.class).setup().get();
            // Marks the app as exempt from battery optimizations on the shadow power manager, for
            // the screen to read.
            shadowOf(screen.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(screen.getPackageName(), true);
            // Parsed as (i < 300 && updates < 1) || i < 50: it always runs at least 50 rounds,
            // about 1 s, even after the first update, so an extra request would be counted, and it
            // stops after 300 rounds at most.
            for (int i = 0; i < 300 && updates.get() < 1 || i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Exactly one consent update comes from opening the screen.
            assertEquals(1, updates.get());

            screen.binding.advertiseAgreeBtn.performClick();
            // Same wait as above for the second request; if the tap resent the old answer beside
            // the new one, the count would reach 3.
            for (int i = 0; i < 300 && updates.get() < 2 || i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertEquals(2, updates.get());
        } finally {
            // Both replacements are static and outlive this test, so they are undone even when an
            // assertion above fails.
            fetchers.remove("");
            ReflectionHelpers.setStaticField(MelrorixClient.class, "quickHttpClient", null);
        }
    }

    @Test
    public void backFromASettingScreenCloses() {
        Intent intent = new Intent();
        // An empty intent: the screen gets no extras.
        LicenseSetting licence = Robolectric.buildActivity(LicenseSetting.class, intent).setup().get();
        licence.findViewById(R.id.license_settiing_navi_back_imagebutton).performClick();
        assertTrue(licence.isFinishing());
    }
}
