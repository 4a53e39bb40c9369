package com.elravia.beacon.app.v4sdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.view.MarkerView;
import com.dw.projection.Projection;
import com.dw.view.MWMap;
import com.elravia.beacon.app.v4sdfs.adapter.NavigationAdapter;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.layout.MainLayout;
import com.elravia.beacon.app.v4sdfs.layout.StoreResultList;
import com.elravia.common.presence_config;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import apprunner.Device;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.Activity_OSD;
import ixnodex.osd.common.activity.OsdScreenTest;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.web.OSDJavascriptInterface;
import stubserver.StubServer;

/**
 * The store map as PntSDKManager opens it on the OSD page's map request (branch list from the
 * server, permissions, extras of _mapDW with the branch map as a Serializable extra), with nothing
 * kept from an earlier visit: the default branch's indoor map downloaded from the map server
 * on its default floor, the floor buttons, a brand picked in the store search screens from the
 * server's search answer, centred and marked, and the route from the store nearest the user to it
 * as the server works it out, drawn and listed; back returns to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {Device.DeviceContext.class, Device.DeviceReceiver.class})
public class PnTPresenceDWMapActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
        // as on the start's device: each activity gets a context of its own whose outer context is the activity
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    private static <T extends View> T first(Activity a, Class<T> type) {
        return find(a.getWindow().getDecorView(), type, new ArrayList<T>()).get(0);
    }

    /** Lets the network threads answer and the main looper deliver, until ok holds. */
    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int t = 0; t < 200 && !ok.getAsBoolean(); t++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ok.getAsBoolean());
    }

    /** The activity a screen started for a result, and the result handed back to the screen. */
    private static Activity open(Activity from) {
        return Robolectric.buildActivity(StoreSearchActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
    }

    private static void handBack(Activity from, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(child.isFinishing());
        shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapFloorsSearchPickAndRoute() throws Exception {
        // Activity_OSD's map request: the branch list from the server, the show-map broadcast, whose
        // receiver (handed its activity, as by the start's device) asks for the location and storage
        // permissions (granted) and opens the map for a result
        PntSDKManager.branchInfos = new HashMap<>(); // as the app starts: no branch list yet
        Application app = RuntimeEnvironment.getApplication();
        TedPermissionProvider.context = app;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_OSD osd = Robolectric.buildActivity(Activity_OSD.class,
                OsdScreenTest.resolved(new Intent(ActionManager.osdactivityaction(app)))).setup().get();
        OsdScreenTest.answerPermissionScreens();
        WebView page = osd.findViewById(R.id.mainwebview);
        ((OSDJavascriptInterface) shadowOf(page).getJavascriptInterface("AndroidFuc")).requestMapView("N", "1004", "1003");
        ShadowActivity.IntentForResult opened = null;
        for (int t = 0; t < 200 && (opened == null || opened.requestCode != PntSDKManager.REQUEST_PNTMAP); t++) {
            Thread.sleep(25);
            OsdScreenTest.answerPermissionScreens(); // the permission screens (started with -1), granted
            opened = shadowOf(osd).getNextStartedActivityForResult();
        }
        assertEquals(PntSDKManager.REQUEST_PNTMAP, opened.requestCode);
        PnTPresenceDWMapActivity map = Robolectric.buildActivity(PnTPresenceDWMapActivity.class, opened.intent).setup().get();
        MWMap mw = first(map, MWMap.class);
        waitFor(mw::isIndoorMapReady);

        // the default branch's map on its default floor 3: the hall and five shops, five POIs
        assertEquals("6202", UserInfo.mUfid);
        assertEquals(3, mw.getFloor());
        assertEquals(6, mw.getShapeLayer("room").size());
        assertEquals(5, mw.getPointLayer().getAllPOI().get(3f).size());

        // floor 4
        map.findViewById(Define.ID.BTN_FLOOR_4.getId()).performClick();
        assertEquals(4, mw.getFloor());
        assertEquals(5, mw.getShapeLayer("room").size());

        // the route button: guidance, whose search bar covers the normal layout's route button; the route button goes
        View route = map.findViewById(Define.ID.BTN_FIND_LOCATION.getId());
        route.performClick();
        assertEquals(View.GONE, route.getVisibility());
        map.onBackPressed();
        assertEquals(View.VISIBLE, route.getVisibility());

        // the search field opens the store search: the shops, the brand tab, "W" in the index
        map.findViewById(Define.ID.ET_SEARCH.getId()).performClick();
        assertEquals(PnTPresenceDWMapActivity.REQUEST_STORE_SEARCH, shadowOf(map).peekNextStartedActivityForResult().requestCode);
        Activity search = open(map);
        shadowOf((ListView) search.findViewById(Define.ID.LIST_VIEW.getId())).performItemClick(0);
        Activity shops = open(search);
        // (Robolectric's TabHost keeps the tabs to itself: the brand tab is chosen and shown through it)
        TabHost tabs = first(shops, TabHost.class);
        tabs.setCurrentTab(1);
        View brandTab = tabs.getCurrentView();
        GridView index = (GridView) brandTab.findViewById(Define.ID.GRID_VIEW.getId());
        assertEquals("W", index.getItemAtPosition(23));
        index.performItemClick(null, 23, 23);
        ListView brands = (ListView) brandTab.findViewById(Define.ID.LIST_VIEW.getId());
        waitFor(() -> brands.getAdapter().getCount() == 1);
        StoreItem watch = (StoreItem) brands.getAdapter().getItem(0);
        assertEquals("Watch C", watch.engName);
        brands.performItemClick(null, 0, 0);
        handBack(search, shops);
        handBack(map, search);

        // the pick is centred and marked on its floor
        assertEquals(3, mw.getFloor());
        assertEquals(907095, mw.getMapCenter()[0], 0.01);
        assertEquals(1939360, mw.getMapCenter()[1], 0.01);
        mw.draw(new Canvas(Bitmap.createBitmap(mw.getWidth(), mw.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(1, find(mw, MarkerView.class, new ArrayList<MarkerView>()).stream().filter(View::isShown).count());

        // the user stands at the delivery desk; the store's route button: from the nearest store to it
        Projection toWgs = new Projection();
        toWgs.SetSrcType(1, 7);
        toWgs.SetDstType(1, 0);
        Coordinate user = toWgs.Conv(new Coordinate(907235, 1939360));
        map.sendBroadcast(new Intent(presence_config.PRESENCE_ALERT).putExtra(presence_config.PRESENCE_X, user.getY())
                .putExtra(presence_config.PRESENCE_Y, user.getX()));
        shadowOf(Looper.getMainLooper()).idle();
        StoreResultList drawer = first(map, StoreResultList.class);
        drawer.findViewById(Define.ID.BTN_FIND_LOCATION.getId()).performClick();
        MainLayout guidance = find(map.getWindow().getDecorView(), MainLayout.class, new ArrayList<MainLayout>()).get(1);
        EditText from = (EditText) guidance.findViewById(Define.ID.ET_SEARCH.getId());
        waitFor(() -> from.getText().length() > 0);
        assertEquals("Delivery desk", from.getText().toString());
        assertEquals("Watch C", ((EditText) guidance.findViewById(Define.ID.ET_DESTINATION.getId())).getText().toString());

        guidance.findViewById(Define.ID.BTN_SEARCH.getId()).performClick();
        waitFor(() -> mw.getOverlayLayer(1) != null && mw.getOverlayLayer(1).size() == 1);
        // within the airside area: no landside warning; the list: turn right at Watch C after 250 m
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        NavigationAdapter steps = (NavigationAdapter) find(guidance, ListView.class, new ArrayList<ListView>()).stream()
                .filter(l -> l.getAdapter() instanceof NavigationAdapter).findFirst().get().getAdapter();
        assertEquals(1, steps.getCount());
        assertEquals("Watch C 250M", steps.getItem(0).getNavigationText());
        assertEquals(NavigationItem.DIRECTION_RIGHT, steps.getItem(0).getDirection());

        // back leaves the route, then the guidance, then the map with a result for PntSDKManager
        for (int i = 0; i < 5 && !map.isFinishing(); i++) {
            map.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    }
}
