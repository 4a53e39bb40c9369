package com.elravia.beacon.app.v4sdfs.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dw.layer.OverlayLayer;
import com.dw.layer.ShapeLayer;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Polygon;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.MarkerView;
import com.dw.view.MWMap;
import com.elravia.beacon.app.v4sdfs.MapTestData;
import com.elravia.beacon.app.v4sdfs.common.Coordinates;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The map SDK under the store map's MapLayout: WGS84 to UTM-K, markers placed where the map's
 * projection puts their coordinates and shown per floor, the indoor map's layers and POIs per floor
 * from the map storage; overlays of a layer found and removed by their id.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapLayoutTest {

    private static MapLayout showMap(Activity activity) {
        MapLayout layout = new MapLayout(activity);
        layout.initMap(activity, "KOREA", "KEY", null);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    private static MWMap mapOf(MapLayout layout) {
        return (MWMap) layout.getChildAt(0);
    }

    private static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void wgs84ToUtmk() {
        Coordinate origin = Utils.convertWGS84ToUTMK(127.5, 38.0);
        assertEquals(1000000.0, origin.getX(), 0.01);
        assertEquals(2000000.0, origin.getY(), 0.01);
        // the airport building of the indoor samples (envelope 906659..907767, 1938945..1939961)
        Coordinate c = Utils.convertWGS84ToUTMK(MapTestData.LON, MapTestData.LAT);
        assertEquals(907213, c.getX(), 1);
        assertEquals(1939453, c.getY(), 1);
    }

    @Test
    public void markersSitAtTheirCoordinatesAndFollowTheFloor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLayout layout = showMap(activity);
        MWMap map = mapOf(layout);
        layout.setMapCenter(907213, 1939453, 13); // 0.25 m a pixel

        layout.drawPointMarkers(new Coordinates[] { new Coordinates(907213 + 25, 1939453 + 50, 3f),
                new Coordinates(907213 - 25, 1939453, 4f) });
        layout.changePointMarkerFloor(3f);
        draw(map);

        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof MarkerView) markers.add(map.getChildAt(i));
        }
        assertEquals(2, markers.size());
        View a = markers.get(0);
        // 25 m east and 50 m north of the centre: 100 px right, 200 px up; the marker stands on its point
        assertEquals(map.getWidth() / 2 + 100, (a.getLeft() + a.getRight()) / 2, 1);
        assertEquals(map.getHeight() / 2 - 200, a.getBottom(), 1);
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(View.INVISIBLE, markers.get(1).getVisibility());

        layout.removeMarker(MapLayout.MARKER_TYPE_OTHER);
        for (int i = 0; i < map.getChildCount(); i++) {
            assertTrue(!(map.getChildAt(i) instanceof MarkerView));
        }
    }

    @Test
    public void indoorMapShowsTheFloorsLayersAndPois() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapTestData.storeIndoorMap(activity);
        MapLayout layout = showMap(activity);
        MWMap map = mapOf(layout);
        map.previousAuth = true; // the server confirmed the stored map earlier

        layout.setMapCenter(907050, 1939350, 12, 3f);
        layout.setIndoorMap(MapTestData.MAP_ID, null);
        draw(map);

        assertTrue(layout.isIndoorMapReady());
        ShapeLayer rooms = map.getShapeLayer("room");
        assertEquals(6, rooms.size()); // the hall and five shops of 3F
        assertEquals(5, map.getPointLayer().getAllPOI().get(3f).size());
        assertEquals(4, map.getPointLayer().getAllPOI().get(4f).size());
        assertTrue(map.getPointLayer().getNowFloorPOI().get(0).isDrawedText);

        layout.setMapCenter(907050, 1939350, 12, 4f);
        assertEquals(5, map.getShapeLayer("room").size()); // the hall and four shops of 4F
    }

    @Test
    public void overlaysAreFoundAndRemovedByTheirId() {
        OverlayLayer layer = new OverlayLayer(1);
        Polyline route = new Polyline(7);
        route.setDrawOrder(5);
        Polygon area = new Polygon(8);
        area.setDrawOrder(1);
        layer.addOverlay(route);
        layer.addOverlay(area); // drawn first, so it sorts before the route
        assertSame(route, layer.getOverlay(7));
        assertSame(area, layer.getOverlay(8));

        layer.removeOverlay(8);
        assertEquals(1, layer.size());
        assertSame(route, layer.getOverlay(7));
        layer.removeOverlay(route);
        assertTrue(layer.addOverlay(new Polyline(7))); // its id is free again
    }
}
