/*
 * Posts an inbox notification and follows its tap. The notification must sit in the beacon
 * channel, which must exist, with one inbox line per caret-separated item. Sending its content
 * intent goes through a broadcast receiver, which starts the OSD screen with howpage 1. The
 * landing URL is built from the default URL, the link's path and the language parameter.
 */
package ixnodex.osd.common.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.activity.OsdScreenTest;
import ixnodex.osd.common.pntsdk.ActionManager;

/**
 * Store notifications are posted in their channel; a tap goes through NotiBroadcastReceiver to the
 * OSD screen with the landing page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationTest {

    @Test
    public void inboxNotificationTapOpensTheOsdScreenOnItsLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ONotificationManager.show(app, new Data_NotiInbox(Notification_Constants.INBOXNOTI, "Benefits", "Store benefits",
                "3 new benefits", "LANDING|event/view.jsp?id=7", "Cosmetics 10%^Liquor 5%^Free gift", "3 benefits"));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("beacon", n.getChannelId());
        assertTrue(nm.getNotificationChannel("beacon") != null);
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(3, lines.length);
        assertEquals("Liquor 5%", lines[1].toString());

        // the tap: the notification's broadcast reaches the receiver of the manifest
        n.contentIntent.send();
        OsdScreenTest.run(300);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionManager.osdactivityaction(app), open.getAction());
        assertEquals(1, open.getIntExtra("howpage", -1));
        // The path after LANDING| is appended to defaultUrl after a slash, and the language
        // parameter follows after an ampersand.
        assertEquals(OApplication.getInstance().defaultUrl() + "/event/view.jsp?id=7&" + OApplication.getInstance().langparameter(),
                open.getStringExtra("landingpage_url"));
    }
}
