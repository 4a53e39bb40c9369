/*
 * Follows the login path from the page bridge to the Bluetooth consent. Both permissions are
 * granted, Bluetooth LE is present, all agreements are Y on the server, and the store agreement is
 * marked as already shown. The OSD screen is built, the page logs in through the AndroidFuc
 * bridge, and the test waits for the DialogMultiCheck dialog. Answering yes must store the
 * Bluetooth auto setting and start PntService with wherekey 1.
 */
package ixnodex.osd.common.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.Activity_OSD;
import ixnodex.osd.common.activity.OsdScreenTest;
import ixnodex.osd.common.network.HTTPSManagerTest;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.pntsdk.PntService;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.DialogMultiCheck;
import ixnodex.osd.common.web.OSDJavascriptInterface;
import stubserver.StubServer;

/**
 * The page logs the member in through the bridge; OSD_execute reads the agreements from the server
 * and, with Bluetooth off, asks through the Bluetooth consent dialog; agreeing starts the store
 * service.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsentTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void loginFromThePageAsksForBluetoothAndStartsTheStoreService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Bluetooth LE is reported as present, so the flow can reach the Bluetooth question.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // All three agreements are Y on the server; the code reads them back after the login.
        HTTPSManagerTest.send(new Request_Agreement_Set(app, JsonBody.setAgreement(app, "Y", "Y", "Y"), null));
        File_Setting.putPositionAgreeShown(app, true); // the store agreement was asked on an earlier run

        TedPermissionProvider.context = app; // the permission library's provider holds this test's application
        Intent intent = OsdScreenTest.resolved(new Intent(ActionManager.osdactivityaction(app)));
        Activity_OSD osd = Robolectric.buildActivity(Activity_OSD.class, intent).setup().get();
        OsdScreenTest.answerPermissionScreens();
        WebView web = osd.findViewById(R.id.mainwebview);
        OSDJavascriptInterface bridge = (OSDJavascriptInterface) shadowOf(web).getJavascriptInterface("AndroidFuc");

        // The login id must be stored locally, as checked below.
        bridge.setOSDLogInInfoToDevice("member01", "secret", 1, "P");
        // The wait ends once the latest dialog is the consent dialog, which follows the server's
        // answer.
        OsdScreenTest.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogMultiCheck);
        assertEquals("member01", File_Setting.getLoginId(app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogMultiCheck);
        // Drains the services started before the answer, so the next started service is the one
        // the yes button causes. The empty body repeats the call until it returns null.
        while (shadowOf(app).getNextStartedService() != null) { } // services started before the answer

        dialog.findViewById(R.id.location_ble_yes).performClick();
        OsdScreenTest.runUntil(() -> File_Setting.getBleAutoSetting(app));
        assertTrue(File_Setting.getBleAutoSetting(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PntService.class.getName(), service.getComponent().getClassName());
        // This path passes wherekey 1; the boot path in PntServiceTest passes 0.
        assertEquals(1, service.getIntExtra("wherekey", -1));
    }
}
