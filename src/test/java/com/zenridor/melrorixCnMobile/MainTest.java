/*
 * Robolectric test, with the main looper paused, that opens two Main screens with the EC_MAIN
 * action, then checks that the second finishes the first and that Main.instance() still returns
 * the second after the first is destroyed.
 */
package com.zenridor.melrorixCnMobile;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Main as the one running main screen: a new Main takes over from the one before it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void theNewMainStaysCurrentWhenTheOneBeforeItIsDestroyedAfterwards() {
        Application app = RuntimeEnvironment.getApplication();
        // FirebaseApp state is process-wide, and initializing the default app twice throws, so
        // this runs only when no earlier test has done it.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        ActivityController<Main> first = Robolectric.buildActivity(Main.class, new Intent(app.getPackageName() + ".EC_MAIN")).setup();
        Main second = Robolectric.buildActivity(Main.class, new Intent(app.getPackageName() + ".EC_MAIN")).setup().get();
        // Advances the paused looper's clock by 500 ms, running every task posted for that span,
        // including the one expected to finish the first screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(first.get().isFinishing());

        // Destroying the older screen after the newer one exists must leave instance() pointing at
        // the newer one.
        first.pause().stop().destroy();
        assertSame(second, Main.instance());
    }
}
