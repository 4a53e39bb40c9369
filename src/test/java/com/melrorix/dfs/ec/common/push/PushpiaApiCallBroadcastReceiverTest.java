/*
 * Sends the device-certificate broadcast to the app, then polls the preferences until
 * PushRegistrar's registered flag becomes true.
 */
package com.melrorix.dfs.ec.common.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melrorix.dfs.ec.common.ECPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The manifest receiver of <package>.PUSHPIA_DEVICE_CERT registers the device with the push server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushpiaApiCallBroadcastReceiverTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void deviceCertBroadcastRegistersTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted before the broadcast, so registration runs with
        // that permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // The action is built from the app's package name plus the suffix the manifest receiver
        // listens for, and Mkt_YorN is sent as Y.
        app.sendBroadcast(new Intent(app.getPackageName() + ".PUSHPIA_DEVICE_CERT").putExtra("Mkt_YorN", "Y"));
        // Up to 100 rounds of idling plus a 100 ms real sleep, about 10 s, give the registration
        // call time to answer; the loop stops as soon as the flag reads true.
        for (int i = 0; i < 100 && !ECPreferences.getValue(app, PushRegistrar.PREF_REGISTERED, false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(ECPreferences.getValue(app, PushRegistrar.PREF_REGISTERED, false));
    }
}
