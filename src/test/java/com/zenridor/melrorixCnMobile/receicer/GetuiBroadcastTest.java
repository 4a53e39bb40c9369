package com.zenridor.melrorixCnMobile.receicer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import o.LanguageHelper;

/** Getui's broadcast to the app (action com.igexin.sdk.action.<app id>) reaches the receiver of the manifest. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GetuiBroadcastTest {

    @Test
    public void clientIdBroadcastReachesTheReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", "cid-7"));
        shadowOf(Looper.getMainLooper()).idle();

        LanguageHelper state = (LanguageHelper) LanguageHelper.class.getMethod("\uff65").invoke(null);
        assertEquals("cid-7", state.getClientId());
    }
}
