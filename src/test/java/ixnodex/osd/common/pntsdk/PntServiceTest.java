/*
 * Checks the boot path of the store service. With Bluetooth LE present, agreements Y/Y/N on the
 * server and the first service run marked as done, a boot broadcast must make the app store the
 * position and private flags and start PntService with wherekey 0. The service is then created and
 * started by hand. It must post its foreground notification in the OSD channel, turn monitoring
 * on, answer a heartbeat through its binder, and turn monitoring off when destroyed.
 */
package ixnodex.osd.common.pntsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OsdScreenTest;
import ixnodex.osd.common.network.HTTPSManagerTest;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.sharedpre.File_Setting;
import stubserver.StubServer;

/**
 * The store service: after a reboot MonitorBR reads the agreements from the server and, when they
 * are given, starts PntService again, which runs in the foreground and answers its binder.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PntServiceTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void bootRestartsTheStoreServiceWhenTheAgreementsAreGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Two of the three agreements are Y; after the boot only the position and private flags
        // are checked.
        HTTPSManagerTest.send(new Request_Agreement_Set(app, JsonBody.setAgreement(app, "Y", "Y", "N"), null));
        // Marks the first service run as done, so the boot restarts a service that has run before.
        File_Setting.putIsOverFirstServicePlay(app, true);

        // The broadcast reaches the manifest's boot receiver, and the wait ends when the position
        // flag from the server's answer is stored.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        OsdScreenTest.runUntil(() -> File_Setting.getPositionInfo(app));
        assertTrue(File_Setting.getPositionInfo(app) && File_Setting.getPrivateInfo(app));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PntService.class.getName(), start.getComponent().getClassName());
        assertEquals(0, start.getIntExtra("wherekey", -1));

        // The recorded start intent is not run by itself, so the service is built with it and
        // given start id 1 with no flags.
        ServiceController<PntService> controller = Robolectric.buildService(PntService.class, start).create().startCommand(0, 1);
        Notification running = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.osd_channel_id), running.getChannelId());
        assertEquals(app.getString(R.string.osd_running_service_noti_title),
                running.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(PntServiceMonitor.isMonitoring());

        // The binder is wrapped as the AIDL interface, as a bound client would receive it.
        IPntService binder = IPntService.Stub.asInterface(controller.get().onBind(start));
        binder.sendHeartBeat();
        // Destroying the service must end monitoring.
        controller.destroy();
        assertTrue(!PntServiceMonitor.isMonitoring());
    }
}
