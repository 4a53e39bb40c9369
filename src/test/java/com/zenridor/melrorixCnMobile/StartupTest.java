package com.zenridor.melrorixCnMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.melrorix.dfs.ec.common.ECPreferences;
import com.zenridor.melrorixCnMobile.permission.AdvertiseAppPushRetryActivity;
import com.zenridor.melrorixCnMobile.permission.PermissionCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.Duration;

import app.util.KeyValue2;

/**
 * The start-up chain from the launcher: splash and its consent overlay, the permission pages, the
 * ad-push consent, and the hand-over to Main through the EC_MAIN action.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartupTest {

    /**
     * The splash and consent screens ask for the power service under a hidden name; the activity's
     * context answers that name with the power service, as the device does.
     */
    private static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        context.setSystemService(KeyValue2.decodeXor(""), controller.get().getSystemService(PowerManager.class));
        return controller;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Runs the main looper for the given time, letting network callbacks arrive in between. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void splashShowsConsentOverlayOnFirstLaunch() {
        SplashActivity splash = build(SplashActivity.class, launcher()).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutPrivacyPolicy).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnAgreeConfirm).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnAgreeCancel).getVisibility());
    }

    @Test
    public void firstLaunchAgreeGoesToPermissionPages() throws Exception {
        SplashActivity splash = build(SplashActivity.class, launcher()).setup().get();

        splash.findViewById(R.id.btnAgreeConfirm).performClick();
        run(3000);

        assertTrue(ECPreferences.getValue(splash, "PRIVACY_POLICY_AGREE", false));
        assertEquals(View.GONE, splash.findViewById(R.id.layoutPrivacyPolicy).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PermissionCheckActivity.class.getName(), next.getComponent().getClassName());

        PermissionCheckActivity pages = build(PermissionCheckActivity.class, next).setup().get();
        pages.findViewById(R.id.btnPermissionConfirm).performClick();
        run(500);
        assertEquals(1, pages.binding.viewPager.getCurrentItem());
    }

    @Test
    public void laterLaunchGoesToMainScreen() throws Exception {
        ActivityController<SplashActivity> controller = build(SplashActivity.class, launcher());
        ECPreferences.put(controller.get(), "PRIVACY_POLICY_AGREE", true);
        com.melrorix.dfs.ec.common.util.SPUtil.setSharedPreference(controller.get(), KeyValue2.decodeXor(""), true);
        SplashActivity splash = controller.setup().get();

        run(3000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(splash.getPackageName() + ".EC_MAIN", next.getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adPushDeclineStoresAnswerAndGoesOn() throws Exception {
        AdvertiseAppPushRetryActivity consent = build(AdvertiseAppPushRetryActivity.class, new Intent()).setup().get();

        consent.findViewById(R.id.btnCancel).performClick();
        run(4000);

        Intent next = shadowOf(consent).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(consent.getPackageName() + ".EC_MAIN", next.getAction());
    }
}
