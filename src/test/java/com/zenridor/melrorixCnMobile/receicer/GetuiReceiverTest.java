package com.zenridor.melrorixCnMobile.receicer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zenridor.melrorixCnMobile.view.PushMessageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Getui's message broadcast (action com.igexin.sdk.action.<app id>; extras: action 10001 a message) becomes a notification. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GetuiReceiverTest {

    @Test
    public void messageIsShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        // The payload is raw bytes holding an image link and a text, separated by a vertical bar.
        extras.putByteArray("payload", "https://m.storefront-cn.example/p.png|Spring sale".getBytes());
        extras.putString("taskid", "T1");
        extras.putString("messageid", "M1");

        // The action carries the app's package name and setPackage limits delivery to the app
        // itself, so only the app's own receiver can get it.
        app.sendBroadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName())
                .putExtras(extras));
        // With the looper paused, the broadcast is only delivered when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the notification posted with id 0; null here would mean the receiver posted
        // nothing or used another id.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull(shown);
        // The shadow exposes the intent wrapped in the PendingIntent, whose target class is then
        // checked.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushMessageShowActivity.class.getName(), open.getComponent().getClassName());
    }
}
