package com.elravia.beacon.app.v4sdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dw.layer.OverlayLayer;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.MarkerView;
import com.dw.view.MWMap;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.util.ParseItemJson;
import com.elravia.common.BranchInfo;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import stubserver.StubServer;

/**
 * The store map as PntSDKManager opens it (extras of _mapDW, branch map as a Serializable extra):
 * the branch's indoor map on its default floor, the floor buttons, a store picked in the search
 * screen centred and marked, the route drawn on the map, and back returning to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PnTPresenceDWMapActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    private static final String UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    private static Intent mapIntent(Activity home) {
        HashMap<String, BranchInfo> branches = new HashMap<>();
        branches.put(UUID, new BranchInfo(UUID, MapTestData.LAT, MapTestData.LON, "Terminal 1", MapTestData.MAP_ID, 300, 3,
                new ArrayList<String>()));
        Intent intent = new Intent(home, PnTPresenceDWMapActivity.class);
        intent.putExtra("language", "KOREA");
        intent.putExtra("font", "fonts/notokr-medium.ttf");
        intent.putExtra("uuid", UUID);
        intent.putExtra("branchInfo", branches);
        intent.putExtra("loginYn", "N");
        return intent;
    }

    private static MWMap findMap(View v) {
        if (v instanceof MWMap) return (MWMap) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MWMap m = findMap(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    private static int markers(MWMap map) {
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        int n = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof MarkerView && map.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void mapFloorsSearchPickAndRoute() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MapTestData.storeIndoorMap(home);
        PnTPresenceDWMapActivity map = Robolectric.buildActivity(PnTPresenceDWMapActivity.class, mapIntent(home)).setup().get();
        MWMap mw = findMap(map.getWindow().getDecorView());
        // the stored map shows at once; the map server is asked for changes meanwhile
        for (int t = 0; t < 100 && mw.getDownloadManager().isDown; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the branch's map on its default floor 3: the hall and five shops, five POIs
        assertEquals("6202", UserInfo.mUfid);
        assertEquals(3, mw.getFloor());
        assertEquals(6, mw.getShapeLayer("room").size());
        assertEquals(5, mw.getPointLayer().getAllPOI().get(3f).size());

        // floor 4
        map.findViewById(Define.ID.BTN_FLOOR_4.getId()).performClick();
        assertEquals(4f, UserInfo.mCurrentFloor, 0);
        assertEquals(4, mw.getFloor());
        assertEquals(5, mw.getShapeLayer("room").size());

        // the search field opens the store search for a result
        map.findViewById(Define.ID.ET_SEARCH.getId()).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(StoreSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(PnTPresenceDWMapActivity.REQUEST_STORE_SEARCH, search.requestCode);

        // a store of 3F picked in the brand list comes back, as StoreSearchActivity returns it
        JsonObject found = new JsonObject();
        found.add("body", MapTestData.answers().get("EXTENSION_SEARCH"));
        StoreItem store = ParseItemJson.parseStoreData(found.toString())[1];
        Intent picked = new Intent().putExtra("depth", 1).putExtra("locationType", 0).putExtra("searchIndex", 0)
                .putExtra("tabIndex", 1).putExtra("storeItem", store);
        shadowOf(map).receiveResult(search.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3f, UserInfo.mCurrentFloor, 0);
        assertEquals(3, mw.getFloor());
        assertEquals(store.coordinate.getX(), mw.getMapCenter()[0], 0.01);
        assertEquals(store.coordinate.getY(), mw.getMapCenter()[1], 0.01);
        assertEquals(1, markers(mw));

        // the route the server answers is drawn on the route layer with its start and end markers
        JsonObject path = new JsonObject();
        path.add("body", MapTestData.answers().get("SHORTEST_PATH"));
        NavigationItem[] route = ParseItemJson.parseNavigationData(path.toString());
        map.drawNavigation(route);
        OverlayLayer routeLayer = mw.getOverlayLayer(1);
        assertNotNull(routeLayer);
        assertEquals(1, routeLayer.size());
        assertEquals(2, markers(mw));

        // back closes the result list, then leaves with a result for PntSDKManager
        map.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.onBackPressed();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    }
}
