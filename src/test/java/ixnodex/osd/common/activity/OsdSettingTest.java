/*
 * Tests the settings screen and the quick menu against the server. The settings test resets the
 * agreements to N/N/N and binds the store service for the screen. It waits for the server answers
 * to fill the list, then turns the service on through the agreement dialog and checks both the
 * stored flags and the server's copy. It then checks the Bluetooth toggle and the back button. The
 * quick menu test checks which mark shows for a passed index, and that a tap on the online service
 * starts the ec action.
 */
package ixnodex.osd.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import ixnodex.osd.common.R;
import ixnodex.osd.common.network.HTTPSManagerTest;
import ixnodex.osd.common.network.data.Data_Agreement_Get;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Get;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.pntsdk.PntService;
import ixnodex.osd.common.sharedpre.File_Setting;
import stubserver.StubServer;

/**
 * The OSD settings (agreements through the server, Bluetooth auto start, back to the OSD screen)
 * and the quick menu.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OsdSettingTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void settingsAgreeThroughTheServerAndStoreTheBluetoothChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resetting all three agreements to N makes the service toggle start unchecked, whatever
        // an earlier test stored on the server.
        HTTPSManagerTest.send(new Request_Agreement_Set(app, JsonBody.setAgreement(app, "N", "N", "N"), null));

        // the store service answers the settings screen's bind with its binder, as Android would
        PntService store = Robolectric.buildService(PntService.class).create().get();
        // Any bind to PntService from the screen then receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PntService.class), store.onBind(null));

        Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
        // the version comes with the app info answer, after the agreement answer
        OsdScreenTest.runUntil(() -> ((TextView) setting.findViewById(R.id.currentversionlabel)).length() > 0);
        LinearLayout list = setting.findViewById(R.id.settingactivity_list);
        // Two items: the service toggle first, the Bluetooth auto start second.
        assertEquals(2, list.getChildCount());
        ToggleButton service = list.getChildAt(0).findViewById(R.id.settingitem_togglebtn);
        assertFalse(service.isChecked());
        assertTrue(service.isEnabled());

        // switching the service on asks for the store agreement; agreeing sends Y/Y/Y to the server
        service.performClick();
        OsdScreenTest.run(200);
        // The agreement dialog is the latest dialog shown after the toggle click.
        Dialog agree = ShadowDialog.getLatestDialog();
        agree.findViewById(R.id.btn_ok).performClick();
        // Waits for the push flag, then requires all three stored flags. The server is then asked
        // again, to show that Y reached it and not only the local store.
        OsdScreenTest.runUntil(() -> File_Setting.getPushAlarm(app));
        assertTrue(File_Setting.getPositionInfo(app) && File_Setting.getPrivateInfo(app) && File_Setting.getPushAlarm(app));
        Request_Agreement_Get get = new Request_Agreement_Get(app, JsonBody.getAgreement(app), null);
        HTTPSManagerTest.send(get);
        assertEquals("Y", ((Data_Agreement_Get) get.getResult()).getPushAgree());

        ToggleButton ble = list.getChildAt(1).findViewById(R.id.settingitem_togglebtn);
        ble.performClick();
        // The stored Bluetooth setting must follow the toggle's state after the click, whichever
        // way it went.
        assertEquals(ble.isChecked(), File_Setting.getBleAutoSetting(app));

        // back goes to the OSD screen
        setting.findViewById(R.id.setting_btn_top_bar_back).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        // Other activities may be started before the OSD screen, so started intents are skipped
        // until the OSD action. If none matches, next ends null and the test fails below.
        while (next != null && !ActionManager.osdactivityaction(app).equals(next.getAction())) {
            next = shadowOf(setting).getNextStartedActivity();
        }
        assertEquals(ActionManager.osdactivityaction(app), next.getAction());
        assertTrue(setting.isFinishing());
        OsdScreenTest.run(800); // the 700 ms click guard ends
    }

    @Test
    public void quickMenuMarksTheCurrentServiceAndOpensAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With currentquickmenuindex 2, mark1 is the one shown and mark0 is hidden.
        Intent intent = OsdScreenTest.resolved(new Intent(ActionManager.quickmenuaction(app)).putExtra("currentquickmenuindex", 2));
        QuickMenu menu = Robolectric.buildActivity(QuickMenu.class, intent).setup().get();
        OsdScreenTest.run(800);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mark1).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.mark0).getVisibility());

        View online = menu.findViewById(R.id.service_online);
        // The item is tapped through raw touch events: a down at (10,10), then an up at (12,12) 50
        // ms later, a short and nearly still press.
        online.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        online.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 12, 12, 0));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActionManager.ecaction(app), next.getAction());
        OsdScreenTest.run(800); // the 700 ms click guard ends
    }
}
