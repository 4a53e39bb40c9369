/*
 * Opens WholesaleActivity against the stub server and presses Back on its top page. The test
 * expects FinishConfirmDialog to be the dialog that shows, and its confirm button to finish the
 * activity.
 */
package com.melrorix.dfs.ec.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenridor.melrorixCnMobile.WholesaleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Back on the wholesale shop's top page: ECBackPressHandler asks with FinishConfirmDialog before the app closes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FinishConfirmDialogTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    /**
     * Runs before each test, so the shop's web view code finds a CookieSyncManager instance
     * already created when the activity starts.
     */
    @org.junit.Before
    public void cookieSync() {
        // the main screen, which opens the shop, has set up the cookie sync by then
        android.webkit.CookieSyncManager.createInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static Dialog backOnTopPage(WholesaleActivity shop) {
        // Advances the paused looper by 1.1 s so that the work the shop posted while starting has
        // run before Back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // onKeyDown receives a key-down Back event directly, the way the system would deliver it
        // to the activity.
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets a dialog posted by the back handling show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmClosesTheApp() {
        WholesaleActivity shop = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        Dialog dialog = backOnTopPage(shop);
        assertTrue(dialog instanceof FinishConfirmDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnConfirm).performClick();
        assertTrue(shop.isFinishing());
    }
}
