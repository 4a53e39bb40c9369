/*
 * Checks three things under the store map's layout. convertWGS84ToUTMK is tested on the UTM-K
 * origin and on a point in the airport building. An OverlayLayer is tested for lookup by id
 * regardless of draw order, and for removal by id or by object. MapLayout.initMap must wire its
 * boundary listener so that it hears a zoom but not initialisation itself.
 */
package com.elravia.beacon.app.v4sdfs.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dw.event.MapBoundaryListener;
import com.dw.layer.OverlayLayer;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Polygon;
import com.dw.overlay.geo.Polyline;
import com.dw.view.MWMap;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The map SDK under the store map's MapLayout: WGS84 to UTM-K; overlays of a layer found and removed by their id. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapLayoutTest {

    @Test
    public void wgs84ToUtmk() {
        // 127.5° E, 38° N is the UTM-K projection origin, which maps to the false easting
        // 1,000,000 and false northing 2,000,000.
        Coordinate origin = Utils.convertWGS84ToUTMK(127.5, 38.0);
        assertEquals(1000000.0, origin.getX(), 0.01);
        assertEquals(2000000.0, origin.getY(), 0.01);
        // the centre of the airport building of the indoor samples (envelope 906659..907767, 1938945..1939961)
        Coordinate c = Utils.convertWGS84ToUTMK(126.45097533, 37.44961471);
        // A tolerance of 1 is allowed on each axis.
        assertEquals(907213, c.getX(), 1);
        assertEquals(1939453, c.getY(), 1);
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

        // Removing by id leaves one overlay, and the route is still found by its id.
        layer.removeOverlay(8);
        assertEquals(1, layer.size());
        assertSame(route, layer.getOverlay(7));
        // Removal by the object itself is the second way out of the layer.
        layer.removeOverlay(route);
        // addOverlay returns true when the new overlay with id 7 is accepted.
        assertTrue(layer.addOverlay(new Polyline(7))); // its id is free again
    }

    @Test
    public void theBoundaryListenerGivenToInitMapHearsAZoom() {
        MapLayout layout = new MapLayout(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda change the flag, since a lambda can only capture
        // effectively final locals.
        boolean[] heard = {false};
        MapBoundaryListener listener = (env, mode) -> heard[0] = true;
        layout.initMap(RuntimeEnvironment.getApplication(), "KOREA", "YOUR_MAP_API_KEY", listener);
        // initMap alone must not call the listener.
        assertFalse(heard[0]);
        ((MWMap) layout.getChildAt(0)).zoomIn();
        assertTrue(heard[0]);
    }
}
