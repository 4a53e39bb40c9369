/*
 * Builds the map SDK's sample activities and pulls the MWMap out of each decor view with a
 * depth-first search. Content that arrives over the network is awaited by alternating real sleeps
 * with idling of the paused main looper, which runs posted work only when idled. The tests cover
 * the marker menu and popup button, the indoor map of the ktnet sample, recreation, a FileStorage
 * write and read round trip, and the info window toggle.
 */
package com.dw.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dw.data.FileStorage;
import com.dw.overlay.view.Marker;
import com.dw.view.MWMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The map SDK's sample screens, started as declared activities: on the main sample the marker menu puts its three
 * markers on the map and the right-hand button opens the popup map. Servers the
 * samples name by IP address are reached on this machine through the dw.redirect setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapViewSDKActivityTest {

    @BeforeClass
    public static void redirect() {
        // The property is set before any activity in the class is built, so each sample sees it
        // from its first request.
        System.setProperty("dw.redirect", "http://vapi.example:8081");
        stubserver.StubServer.ensureRunning();
    }

    /**
     * Searches depth-first in child order and returns the first MWMap found, or null if the tree
     * holds none.
     */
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

    /**
     * Collects only direct children that are TextViews, so text inside nested groups is not
     * gathered.
     */
    private static List<String> texts(ViewGroup g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) out.add(((TextView) g.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markerMenuAndPopup() throws Exception {
        MapViewSDKActivity a = Robolectric.buildActivity(MapViewSDKActivity.class).setup().get();
        // the view asks for its tiles before it is first drawn; the server's plain tile then shows
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RoboMenu allows onCreateOptionsMenu to be called directly without an action bar.
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        MenuItem markers = null;
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by their title as written. If several match, the last one wins,
            // and if none match, markers stays null.
            if ("마커".contentEquals(menu.getItem(i).getTitle())) markers = menu.getItem(i);
        }
        // FEATURE_OPTIONS_PANEL routes the item as an options-menu selection.
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, markers);
        MWMap map = findMap(a.getWindow().getDecorView());
        // The bitmap takes the map's laid-out size. With the w360dp-h640dp-xhdpi qualifiers the
        // screen is 720×1280 px.
        Bitmap shot = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(shot));
        // Samples one pixel at a quarter of the width and height and requires it to differ from
        // the given colour value.
        assertNotEquals(0xFFF2EFE9, shot.getPixel(map.getWidth() / 4, map.getHeight() / 4));
        List<String> titles = texts(map);
        // The three markers are expected in overlay layer 1, and their titles as TextView children
        // of the map.
        assertEquals(3, map.getOverlayLayer(1).size());
        assertEquals(true, titles.contains("시작") && titles.contains("끝") && titles.contains("중간"));

        // the right-hand corner button opens the popup map
        ViewGroup root = (ViewGroup) map.getParent();
        // Index 2 of the map's parent is taken as the corner button, so this depends on the order
        // in which the sample adds its views.
        ImageView popup = (ImageView) root.getChildAt(2);
        popup.performClick();
        assertEquals(Map_Popup.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ktnetSampleShowsBuilding1022() throws Exception {
        MapViewSDKActivity_ktnet a = Robolectric.buildActivity(MapViewSDKActivity_ktnet.class).setup().get();
        MWMap map = findMap(a.getWindow().getDecorView());
        // This waits at most 250 × 20 ms, about 5 s, and stops as soon as the indoor map reports
        // ready.
        for (int i = 0; i < 250 && !map.isIndoorMapReady(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the map server's building 1022 on the floor the sample opens (B1): the hall and two shops, named
        assertEquals(-1, map.getFloor());
        assertEquals(3, map.getShapeLayer("room").size());
        List<String> shops = new ArrayList<>();
        // POIs are keyed by floor as a float, so floor -1 is looked up as -1f. The asserted list
        // also fixes the order of the names.
        for (com.dw.layer.POI p : map.getPointLayer().getAllPOI().get(-1f)) shops.add(p.name_full);
        assertEquals(java.util.Arrays.asList("Cafe G", "Pharmacy H"), shops);
    }

    @Test
    public void ktnetSampleRecreatedHasAMapOfItsOwn() {
        ActivityController<MapViewSDKActivity_ktnet> sample = Robolectric.buildActivity(MapViewSDKActivity_ktnet.class).setup();
        // e.g. turned: the activity is destroyed and built again
        MapViewSDKActivity_ktnet a = sample.recreate().get();
        // After recreate the map must hold the new activity as its context rather than the
        // destroyed one.
        assertSame(a, findMap(a.getWindow().getDecorView()).getContext());
        // Destroying the controller ends the recreated activity's lifecycle.
        sample.destroy();
    }

    @Test
    public void mapDataCacheGivesBackWhatWasWritten() {
        MapViewSDKActivity a = Robolectric.buildActivity(MapViewSDKActivity.class).setup().get();
        FileStorage storage = findMap(a.getWindow().getDecorView()).getFileStorage();
        // init is called before the first write.
        storage.init();
        assertEquals(true, storage.writeData("tile 1", new byte[]{1, 2, 3}));
        // readData gives back an Object, so it is cast to byte[] before the array comparison.
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) storage.readData("tile 1"));
    }

    @Test
    public void markerOfTheOverlayConnectSampleTogglesItsInfoWindow() {
        MapViewSDKActivity a = Robolectric.buildActivity(MapViewSDKActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Every item with that title is selected, not just the first.
            if ("오버레이연결".contentEquals(menu.getItem(i).getTitle())) a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
        }
        MWMap map = findMap(a.getWindow().getDecorView());
        // The marker is looked up by overlay id 11 in layer 1.
        Marker marker = (Marker) map.getOverlayLayer(1).getOverlay(11);
        boolean shown = marker.getChildViewItem().getVisible();
        // A bare ACTION_DOWN with time 0, position (0,0) and no meta state is passed with a null
        // view.
        marker.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The check is relative to the state read before the touch, so it holds whether the info
        // window started shown or hidden.
        assertEquals(!shown, marker.getChildViewItem().getVisible());
    }
}
