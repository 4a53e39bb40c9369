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

import com.igexin.sdk.PushManager;
import com.zenridor.melrorixCnMobile.view.PushMessageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import o.LanguageHelper;

/** Getui's broadcasts (its documented extras: action 10001 a message, 10002 the client id). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GetuiReceiverTest {

    @Test
    public void messageIsAcknowledgedAndShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", "https://m.storefront-cn.example/p.png|Spring sale".getBytes());
        extras.putString("taskid", "T1");
        extras.putString("messageid", "M1");

        new GetuiReceiver().onReceive(app, new Intent().putExtras(extras));

        assertEquals(90001, app.getSharedPreferences(PushManager.PREFS, Context.MODE_PRIVATE).getInt("T1/M1", 0));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull(shown);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushMessageShowActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void clientIdIsKept() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("action", 10002);
        extras.putString("clientid", "cid-42");

        new GetuiReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtras(extras));

        // the app reads its state the way the receiver does: by reflection
        LanguageHelper state = (LanguageHelper) LanguageHelper.class.getMethod("\uff65").invoke(null);
        assertEquals("cid-42", state.getClientId());
    }
}
