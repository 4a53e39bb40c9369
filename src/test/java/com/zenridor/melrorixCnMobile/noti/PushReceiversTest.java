/*
 * Checks the push path through the manifest-declared receivers and the screens they open. A
 * notification broadcast starts the push popup, the popup shows the push and records it in shared
 * preferences, and the private-push receiver hands its bundle to the main screen. SplashActivity
 * has no import here, so it is this package's own popup class, not the launcher splash.
 */
package com.zenridor.melrorixCnMobile.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.privatepush.receiver.PrivatePushActionReceiver;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import ixnodex.osd.common.pntsdk.ActionManager;

/** The push receivers declared in the manifest, the push popup they open and the main menu a push opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushReceiversTest {

    /**
     * These extras are shaped like a push as its notification tap hands it on. The "i" value is
     * the one the popup later records as login_id.
     */
    private static Bundle push() {
        Bundle extras = new Bundle();
        // an APMS push as its notification tap hands it on
        extras.putString("i", "M7");
        extras.putString("t", "T");
        extras.putString("notiTitle", "Flash sale");
        extras.putString("notiMsg", "Today only");
        extras.putString("message", "https://m.storefront-cn.example/event");
        return extras;
    }

    @Test
    public void notificationClickOpensThePushPopup() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers, and the paused looper delivers
        // it only on the idle call below.
        app.sendBroadcast(new Intent("com.valtarel.sdk.notification").setPackage(app.getPackageName()).putExtras(push()));
        shadowOf(Looper.getMainLooper()).idle();

        // The start is read from the application's shadow because the receiver starts the popup
        // from the application context.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Flash sale", popup.getStringExtra("notiTitle"));
    }

    @Test
    public void popupShowsThePushAndRegistersItsActive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(push());
        SplashActivity popup = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        String shown = ((TextView) popup.findViewById(R.id.pms_noti)).getText().toString();
        assertTrue(shown, shown.startsWith("Flash sale") && shown.contains("Today only"));
        // The entries are a JSON array kept in DataManager's preferences, and the test reads the
        // last one. With nothing stored, the "[]" default makes the lookup at index -1 throw,
        // which fails the test.
        JSONArray active = new JSONArray(popup.getSharedPreferences(common.DataManager.PREFS, 0).getString(common.DataManager.KEY_ENTRIES, "[]"));
        assertEquals("M7", active.getJSONObject(active.length() - 1).getString("login_id"));
        popup.findViewById(R.id.pms_btn_close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void privatePushHandsItsBundleToTheMainScreen() {
        // registered by the splash, the receiver runs in the splash's context
        android.app.Activity splash = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://m.storefront-cn.example/event");
        new PrivatePushActionReceiver().onReceive(splash, new Intent("private").putExtras(bundle));
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver starts from the context it is given, so the start is read from that
        // activity's shadow.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActionManager.ecaction(splash), main.getAction());
        assertEquals("https://m.storefront-cn.example/event", main.getBundleExtra("PUSH").getString("URL"));
        // a shopping push opens the main shopping menu, not tipping
        assertFalse(main.getBooleanExtra("isTipping", true));
        // Both defaults differ from the expected values, so these checks fail unless the receiver
        // set isTipping and go_menu_index itself.
        assertEquals(1, main.getIntExtra("go_menu_index", -1));
    }
}
