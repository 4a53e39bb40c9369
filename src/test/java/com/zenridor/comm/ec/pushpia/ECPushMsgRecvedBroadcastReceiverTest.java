/*
 * Robolectric test, with the main looper paused, that broadcasts a notification-click intent and
 * checks two results: a follow-on broadcast carrying landing page fields, and a read report for
 * the message id in the stub server's log.
 */
package com.zenridor.comm.ec.pushpia;

import static org.junit.Assert.assertEquals;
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

import ixnodex.osd.common.pntsdk.ActionManager;

/** A PMS notification click: the message is reported read and its landing page handed on (NOTIBROADCASTRECEIVER). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ECPushMsgRecvedBroadcastReceiverTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, because the read report in the test is sent to this server.
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void clickReportsTheReadAndHandsOnTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.drataro.sdk.notification").setPackage(app.getPackageName())
                .putExtra("i", "MSG-77").putExtra("notiTitle", "New arrivals")
                .putExtra("d", "{\"l\":\"ec|web|https://m.storefront-cn.example/new\"}"));
        // In PAUSED mode the receiver does not run until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        Intent landing = null;
        // a copy taken under the list's lock: the read confirmation's thread may send as we read
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            // The last matching intent wins; if none matches, landing stays null and the next line
            // throws NullPointerException.
            if (ActionManager.notibroadcastreceiveraction(app).equals(sent.getAction())) landing = sent;
        }
        assertEquals("https://m.storefront-cn.example/new", landing.getStringExtra("landingpage_url"));
        assertEquals("web", landing.getStringExtra("landingpage_type"));
        assertEquals("New arrivals", landing.getStringExtra("landingpage_title"));

        String log = "";
        // Polls at most 50 times at 100 ms, about five seconds, idling the looper on each pass so
        // posted callbacks can run.
        for (int i = 0; i < 50 && !log.contains("MSG-77"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL("http://127.0.0.1/__stubserver/list/msg/log").openStream()) {
                log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // The log text is the failure message, so a miss shows what the server received.
        assertTrue(log, log.contains("readMsg.m") && log.contains("MSG-77"));
    }
}
