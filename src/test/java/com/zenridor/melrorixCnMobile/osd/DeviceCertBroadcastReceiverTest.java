/*
 * Sends the device-certification broadcast, then polls the stub server's record of this device
 * until it contains appStore, which shows that the app posted its app info in reply.
 */
package com.zenridor.melrorixCnMobile.osd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ixnodex.osd.common.utils.OUtils;

/** The push SDK's device certification is done (<package>.PUSHPIA_DEVICECERT_FINISHED): the app reports its app info. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceCertBroadcastReceiverTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void certifiedDevicePostsItsAppInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app.getPackageName() + ".PUSHPIA_DEVICECERT_FINISHED").setPackage(app.getPackageName())
                .putExtra("uuid", "cert-1"));

        // The post arrives some time after the broadcast, so the code polls: up to 50 rounds of
        // 100 ms, about 5 seconds, idling the main looper each round. The "{}" start value lets
        // the loop run at least once.
        String device = "{}";
        for (int i = 0; i < 50 && !device.contains("appStore"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Each round reads the record that the stub server keeps under the device's UUID.
            try (InputStream in = new URL("http://127.0.0.1/__stubserver/record/osd/devices/" + OUtils.getUUid(app)).openStream()) {
                device = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(device, device.contains("appStore"));
    }
}
