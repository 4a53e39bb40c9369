/*
 * Tests two screens shown over the OSD flow. A simple notification with a PU beacon zone starts
 * Dialog_Lbs, whose submit button must start the OSD screen with type PU and the waiting-ticket
 * URL. A landing extra on the OSD screen's intent makes it start Activity_Landingpage. That screen
 * loads the page with the stored session cookie, refuses an invalid certificate, and closes with a
 * result code while the main web view stays visible.
 */
package ixnodex.osd.common.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.Activity_OSD;
import ixnodex.osd.common.activity.OsdScreenTest;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * The store's dialog screens: the beacon notice (Dialog_Lbs) opens the store screen through its
 * notification's broadcast, and a landing page opens over the OSD screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OsdDialogsTest {

    @Test
    public void beaconNoticeOpensTheStoreScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Data_Noti noti = new Data_Noti(Notification_Constants.SIMPLENOTI, "Waiting ticket", "Your turn is near", "Counter 3", "PU|waitTicket/view.jsp?no=3");
        noti.setBeaconZoneType("PU");
        // With a beacon zone type set, showing the notification starts Dialog_Lbs, which is the
        // next started activity.
        ONotificationManager.show(app, noti);

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(Dialog_Lbs.class.getName(), dialog.getComponent().getClassName());
        Dialog_Lbs lbs = Robolectric.buildActivity(Dialog_Lbs.class, dialog).setup().get();
        // The body text is the third constructor argument of the notification data.
        assertEquals("Your turn is near", ((TextView) lbs.findViewById(R.id.body_text)).getText().toString());

        lbs.findViewById(R.id.submitbtn).performClick();
        OsdScreenTest.run(300);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionManager.osdactivityaction(app), open.getAction());
        assertEquals("PU", open.getStringExtra("landingpage_type"));
        // The path after PU| is joined to the base URL, and lang=zh follows after an ampersand.
        assertTrue(open.getStringExtra("landingpage_url").endsWith("/waitTicket/view.jsp?no=3&lang=zh"));
    }

    @Test
    public void landingPageOpensOverTheOsdScreenAndClosesBackToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        TedPermissionProvider.context = app; // the permission library's provider holds this test's application
        // howpage 1 with the LANDING type makes the OSD screen open the landing screen, the last
        // other activity it starts.
        Intent intent = OsdScreenTest.resolved(new Intent(ActionManager.osdactivityaction(app))
                .putExtra("howpage", 1).putExtra("landingpage_type", "LANDING").putExtra("landingpage_title", "Spring event")
                .putExtra("landingpage_url", "https://m.dutyfree.example/osd/kr/zh/event/view.jsp?id=7"));
        Activity_OSD osd = Robolectric.buildActivity(Activity_OSD.class, intent).setup().get();
        List<Intent> started = OsdScreenTest.answerPermissionScreens();

        Intent landing = OsdScreenTest.resolved(started.get(started.size() - 1));
        assertEquals(Activity_Landingpage.class.getName(), landing.getComponent().getClassName());
        // The session id is stored before the landing screen is built, so the cookie is in place
        // when the page loads.
        File_Setting.putJsessionID(app, "S7");
        Activity_Landingpage page = Robolectric.buildActivity(Activity_Landingpage.class, landing).setup().get();
        assertEquals("Spring event", ((TextView) page.findViewById(R.id.landing_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webpage)).getLastLoadedUrl();
        // The page's own query is kept, and appVer follows it after an ampersand.
        assertTrue(url, url.startsWith("https://m.dutyfree.example/osd/kr/zh/event/view.jsp?id=7&appVer="));
        assertEquals("the page loads with the session", "JSESSIONID=S7", CookieManager.getInstance().getCookie(url));
        assertEquals("an invalid certificate's page does not load", List.of("cancel"),
                OsdScreenTest.answersToAnInvalidCertificate(page.findViewById(R.id.webpage), null));

        page.findViewById(R.id.landing_popupclose).performClick();
        assertTrue(page.isFinishing());
        // Closing sets this fixed result code before the screen finishes.
        assertEquals(30592, shadowOf(page).getResultCode());
        // The main web view is still visible after the landing screen closes.
        assertEquals(View.VISIBLE, osd.findViewById(R.id.mainwebview).getVisibility());
    }
}
