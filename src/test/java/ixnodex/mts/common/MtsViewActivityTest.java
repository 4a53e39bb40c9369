/*
 * Builds the transit web screen with a urlType extra and checks which page its web view loads. The
 * taxi case then reads the company code through the bridge registered as jsInterface, and closes
 * the screen through that same bridge. The transit case checks that no location listener is
 * registered when no location permission was granted.
 */
package ixnodex.mts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import ixnodex.osd.common.R;

/** The taxi / transit pages and the calls they make into the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MtsViewActivityTest {

    @Test
    public void taxiPageLoadsAndItsBridgeAnswers() {
        // The urlType extra picks the page path: taxicall here gives the taxicall main page in the
        // loaded URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MtsViewActivity.class).putExtra("urlType", "taxicall");
        MtsViewActivity mts = Robolectric.buildActivity(MtsViewActivity.class, intent).setup().get();
        WebView web = mts.findViewById(R.id.mtswebview);

        assertEquals("https://m.dutyfree.example/mts/kr/zh/taxicall/main.do", shadowOf(web).getLastLoadedUrl());
        // The bridge is fetched by the name the page's script uses and is called directly, as that
        // script would call it.
        CustomJavaScript bridge = (CustomJavaScript) shadowOf(web).getJavascriptInterface("jsInterface");
        assertEquals("COM01", bridge.getCompanyCode());
        // Closing through the bridge must finish the activity itself.
        bridge.reqCloseOfMts();
        assertTrue(mts.isFinishing());
    }

    @Test
    public void withoutLocationPermissionThePageOpensAndAsksForNoFixes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MtsViewActivity.class).putExtra("urlType", "masstransit");
        MtsViewActivity mts = Robolectric.buildActivity(MtsViewActivity.class, intent).setup().get();

        assertEquals("https://m.dutyfree.example/mts/kr/zh/masstransit/main.do", shadowOf((WebView) mts.findViewById(R.id.mtswebview)).getLastLoadedUrl());
        LocationManager lm = (LocationManager) mts.getSystemService(Context.LOCATION_SERVICE);
        // No permission was granted in this test, so an empty listener list shows that the screen
        // asked for no location updates.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
