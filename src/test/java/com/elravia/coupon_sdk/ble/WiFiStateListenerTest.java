/*
 * Checks under Robolectric, with a paused main looper, that a Wi-Fi connect broadcast starts the
 * upload service. The test makes the connectivity shadow report a connected Wi-Fi network and
 * sends the broadcast. It then runs the queued main-looper work and inspects the first started
 * service intent.
 */
package com.elravia.coupon_sdk.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Wi-Fi coming up (the manifest's WiFiStateListener) starts the read-log upload service with an
 * intent the system can start: its action within the app's package.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WiFiStateListenerTest {

    @Test
    public void wifiConnectStartsTheUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The broadcast intent carries no extras, so a connected state can only come from this
        // Wi-Fi entry in the shadow ConnectivityManager.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // In PAUSED mode the broadcast is only queued; idling the main looper delivers it to the
        // receiver before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedService returns null when nothing was started, so a missing start fails on
        // the next line.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName(), started.getPackage());
        // Resolving the package-scoped intent to the upload service class shows the system can
        // start it without an explicit component.
        assertEquals(UploadReadItemInfoService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
    }
}
