/*
 * Delivers a push broadcast carrying a JSON message to PushReceiver and runs the paused main
 * looper so that the broadcast is handled. It then checks four things: the message is stored
 * unread, the popup activity is started with its text, a notification is posted, and any broadcast
 * under the push action is limited to the app's package. Finally it fires the notification's
 * content intent and polls the database until the message is marked read. That step relies on the
 * stub server being up.
 */
package com.drataro.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.drataro.sdk.db.PMSDB;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** PMS push: a Baidu-channel push is stored, shown and popped up; its tap reports the read to the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PmsPushReceiverTest {

    /**
     * The server is started once for the whole class, before any push is sent.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void baiduPushIsShownAndItsTapMarksItRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The field i carries the message id P7, which is the key for every later database lookup.
        // Field d is itself a JSON string escaped inside the outer JSON.
        Intent push = new Intent("com.baidu.push.intent.RECEIVE").setClass(app, PushReceiver.class)
                .putExtra("org.mosquitto.android.mqtt.MSG", "{\"i\":\"P7\",\"notiTitle\":\"Event\","
                        + "\"notiMsg\":\"Lucky draw this week\",\"t\":\"T\",\"d\":\"{\\\"l\\\":\\\"EC|PU|/event/7\\\"}\"}");
        app.sendBroadcast(push);
        // In paused looper mode the broadcast is only delivered when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Straight after receipt the stored message is unread ("N").
        assertEquals("N", PMSDB.getInstance(app).selectMsgWhereMsgId("P7").readYn);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PushPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Lucky draw this week", popup.getStringExtra("notiMsg"));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(PushReceiver.NOTIFICATION_ID);
        assertNotNull(n);
        // This checks only broadcasts with that exact action. If none was sent, the loop asserts
        // nothing.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.drataro.sdk.push".equals(sent.getAction())) {
                assertEquals("the message stays in the app", app.getPackageName(), sent.getPackage());
            }
        }

        // the tap goes to the app's ECPushMsgRecvedBroadcastReceiver alone, which reports the read (readMsg.m)
        assertEquals(app.getPackageName(), shadowOf(n.contentIntent).getSavedIntent().getPackage());
        // Sending the PendingIntent starts the read report, and the loop below waits for its
        // effect.
        n.contentIntent.send();
        // This polls at most 200 rounds, each of 100 ms looper time plus a 20 ms real sleep that
        // lets other threads run. For example, if the flag turns "Y" on round 3, the loop stops
        // there.
        for (int i = 0; i < 200 && !"Y".equals(PMSDB.getInstance(app).selectMsgWhereMsgId("P7").readYn); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("Y", PMSDB.getInstance(app).selectMsgWhereMsgId("P7").readYn);
        // Once P7 is read, no new (unread) messages remain.
        assertTrue(PMSDB.getInstance(app).selectNewMsgCnt() == 0);
    }
}
