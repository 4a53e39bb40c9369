/*
 * Tests the push side of the APMS SDK against the stub server with a paused main looper.
 * Notification settings are sent through SetConfig and end up in the SDK's DB keys. Pushed
 * messages arrive as the MQTT message-received broadcast addressed to PushReceiver, which stores
 * them in APMSDB, posts a notification, rebroadcasts them inside the app and routes a notification
 * tap to the app. Where quiet hours are set, they are taken from the current clock so that they
 * never cover the moment the test runs. The last test starts a session while an earlier one is
 * still open and checks that the new session survives the old one's end.
 */
package com.valtarel.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.valtarel.sdk.api.request.SessionStart;
import com.valtarel.sdk.api.request.SetConfig;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.db.APMSDB;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** APMS push: the user's notification settings go to the server, then a pushed message is stored and shown; an app session outlives the previous one's late end. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApmsPushReceiverTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /**
     * Formats the local time offsetHours from now as HHmm. With now at 14:05, hhmm(2) is 1605 and
     * hhmm(3) is 1705, a window that does not hold now. Near midnight the window wraps: at 22:30
     * it runs from 0030 to 0130.
     */
    private static String hhmm(long offsetHours) {
        return new SimpleDateFormat("HHmm", Locale.US).format(new Date(System.currentTimeMillis() + offsetHours * 3600_000L));
    }

    @Test
    public void pushOutsideQuietHoursIsStoredAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // quiet hours that do not hold now
        String quietStart = hhmm(2);
        String quietEnd = hhmm(3);
        AtomicReference<String> code = new AtomicReference<>();
        // The three Y flags and the quiet window are sent, and the callback receives the result
        // code and the answer JSON.
        new SetConfig(app).request("Y", "Y", "Y", quietStart, quietEnd, (c, json) -> code.set(c));
        // Up to 200 rounds of 100 ms looper time plus a 20 ms real sleep wait for the answer,
        // stopping once a code has arrived.
        for (int i = 0; i < 200 && code.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("000", code.get());
        // A successful answer leaves the sent settings in the DB keys that the receiver reads
        // later.
        assertEquals(quietStart, DataKeyUtil.getDBKey(app, "etq_start"));
        assertEquals("Y", DataKeyUtil.getDBKey(app, "noti_flag"));

        // The message id must not be stored yet, so that the later lookup proves it was the push
        // that stored it.
        assertNull(APMSDB.getInstance(app).selectMsgWhereMsgId("M100"));
        // setClass makes the broadcast explicit, so it is delivered to PushReceiver. The message
        // JSON carries the id under i, along with the notification's title and text.
        Intent push = new Intent("org.mosquitto.android.mqtt.MSGRECVD").setClass(app, PushReceiver.class)
                .putExtra("org.mosquitto.android.mqtt.MSG",
                        "{\"i\":\"M100\",\"notiTitle\":\"Duty free\",\"notiMsg\":\"New arrivals today\",\"t\":\"T\"}");
        app.sendBroadcast(push);
        // With the looper paused, the broadcast is delivered only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // A newly stored message starts out as unread.
        assertEquals("N", APMSDB.getInstance(app).selectMsgWhereMsgId("M100").readYn);
        // The notification is looked up under PushReceiver's fixed notification id.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(PushReceiver.NOTIFICATION_ID);
        assertNotNull(n);
        assertEquals("Duty free", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("New arrivals"));
    }

    @Test
    public void pushIsRebroadcastToTheAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Quiet hours are written straight into the DB keys, so this test needs no server call.
        DataKeyUtil.setDBKey(app, "etq_start", hhmm(2));
        DataKeyUtil.setDBKey(app, "etq_end", hhmm(3));
        AtomicReference<Intent> got = new AtomicReference<>();
        // Listens for the SDK's rebroadcast action and keeps the last intent it received.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.set(intent);
            }
        }, new IntentFilter("com.valtarel.sdk.push"));

        app.sendBroadcast(new Intent("org.mosquitto.android.mqtt.MSGRECVD").setClass(app, PushReceiver.class)
                .putExtra("org.mosquitto.android.mqtt.MSG", "{\"i\":\"M200\",\"notiTitle\":\"Sale\",\"notiMsg\":\"Today\",\"t\":\"T\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("M200", got.get().getStringExtra("i"));
        // The rebroadcast intent is limited to the app's own package.
        assertEquals(app.getPackageName(), got.get().getPackage());
    }

    @Test
    public void notificationTapGoesToTheAppsReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataKeyUtil.setDBKey(app, "noti_flag", "Y");
        DataKeyUtil.setDBKey(app, "etq_start", hhmm(2));
        DataKeyUtil.setDBKey(app, "etq_end", hhmm(3));
        // Calling onReceive directly runs the receiver synchronously, so the notification can be
        // read as soon as it returns.
        new PushReceiver().onReceive(app, new Intent("org.mosquitto.android.mqtt.MSGRECVD")
                .putExtra("org.mosquitto.android.mqtt.MSG", "{\"i\":\"M300\",\"notiTitle\":\"Sale\",\"notiMsg\":\"Today\",\"t\":\"T\"}"));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(PushReceiver.NOTIFICATION_ID);

        // The intent saved in the notification's tap action is addressed to the app's package.
        assertEquals(app.getPackageName(), shadowOf(n.contentIntent).getSavedIntent().getPackage());
        // Sending the PendingIntent acts as the user's tap, and idling then delivers it to the
        // receiver it names.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // the manifest's CustomNotiReceiverClass takes the tap and opens the push popup
        Intent popup = shadowOf(app).getNextStartedActivity();
        // The activity started from the tap is SplashActivity, and it carries the pushed message's
        // title.
        assertEquals("com.zenridor.melrorixCnMobile.noti.SplashActivity", popup.getComponent().getClassName());
        assertEquals("Sale", popup.getStringExtra("notiTitle"));
    }

    @Test
    public void pushWithoutQuietHoursIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // This test sets no quiet hours itself, and the message must still be stored.
        new PushReceiver().onReceive(app, new Intent("org.mosquitto.android.mqtt.MSGRECVD")
                .putExtra("org.mosquitto.android.mqtt.MSG", "{\"i\":\"M400\",\"notiTitle\":\"Sale\",\"notiMsg\":\"Today\",\"t\":\"T\"}"));

        assertNotNull(APMSDB.getInstance(app).selectMsgWhereMsgId("M400"));
    }

    @Test
    public void imagePushIsShownBeforeItsBroadcastEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataKeyUtil.setDBKey(app, "noti_flag", "Y");
        AtomicReference<String> atEnd = new AtomicReference<>();
        // In an ordered broadcast the final receiver runs only after PushReceiver has finished, so
        // its check sees the state at the moment the broadcast ends.
        app.sendOrderedBroadcast(new Intent("org.mosquitto.android.mqtt.MSGRECVD").setClass(app, PushReceiver.class)
                .putExtra("org.mosquitto.android.mqtt.MSG", "{\"i\":\"M500\",\"notiTitle\":\"Sale\",\"notiMsg\":\"Today\",\"t\":\"T\","
                        + "\"notiImg\":\"https://m.storefront.example/img/product.png\"}"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records whether the notification had already been posted when the final receiver
                // ran.
                atEnd.set(shadowOf(app.getSystemService(NotificationManager.class))
                        .getNotification(PushReceiver.NOTIFICATION_ID) != null ? "shown" : "not shown");
            }
        }, null, 0, null, null);
        // Up to 100 rounds of 100 ms looper time plus a 20 ms real sleep give the broadcast, image
        // URL included, time to complete before the loop stops.
        for (int i = 0; i < 100 && atEnd.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the process may go once the broadcast ends: the notification must be up by then
        assertEquals("shown", atEnd.get());
    }

    @Test
    public void sessionStartKeepsItsSessionWhenThePreviousEndAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the previous run's session was started and never ended
        DataKeyUtil.setDBKey(app, "session_id", "OLD1");
        DataKeyUtil.setDBKey(app, "session_start_falg", "Y");
        DataKeyUtil.setDBKey(app, "session_end_falg", "N");
        AtomicReference<String> code = new AtomicReference<>();
        new SessionStart(app).request((c, json) -> code.set(c));
        // the previous session's end is sent first; wait for both answers
        for (int i = 0; i < 220 && (code.get() == null || i < 20); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("000", code.get());

        // The late end answer must not clear the new session's start flag or leave it without a
        // stored session id.
        assertEquals("Y", DataKeyUtil.getDBKey(app, "session_start_falg"));
        assertTrue(DataKeyUtil.getDBKey(app, "session_id").length() > 1);
    }
}
