/*
 * Drives the gate screens with the main looper paused, so each test idles it before checking what
 * the activities posted. The gate page is checked for its location label, its banner indicator and
 * its kept service list, and for opening the location choice for a result. The location choice and
 * the gate settings are checked for what they store and for the result they return to their
 * caller.
 */
package com.zenridor.melrorixCnMobile.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.beauty.StoryViewerTest;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import ixnodex.common.retrofit.PreferenceGatePlatform;
import ixnodex.common.retrofit.vo.GateServiceVO;

/** The gate page (opened after the first launch), its settings and the shopping-location choice. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GatePagesTest {

    @Test
    public void gatePageShowsItsBannersAndOpensTheLocationChoice() {
        // isFirstLaunch is a static field, so it keeps whatever an earlier test in the same
        // process left; setting it before building the page makes the test independent of order.
        SplashActivity.isFirstLaunch = false;
        GatePageActivity gate = Robolectric.buildActivity(GatePageActivity.class).setup().get();
        // With the looper paused, the page's posted work runs only here, so the label and the
        // indicator are read after this call.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Downtown store", ((TextView) gate.findViewById(R.id.gate_shopping_location_txt)).getText().toString());
        assertEquals(3, ((ViewGroup) gate.findViewById(R.id.gate_page_indicator)).getChildCount());

        gate.findViewById(R.id.gate_shopping_location_layout).performClick();
        // The choice is started for a result with request code 2012, so its answer comes back to
        // the gate page when it finishes.
        ShadowActivity.IntentForResult choice = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(GateLocationSettingActivity.class.getName(), choice.intent.getComponent().getClassName());
        assertEquals(2012, choice.requestCode);
    }

    /** The gate page lists the gate services the splash kept, each of which stands at every location. */
    @Test
    public void gatePageListsTheKeptServices() {
        SplashActivity.isFirstLaunch = false;
        GateServiceVO mall = new GateServiceVO();
        mall.setPlatformName("Duty free mall");
        mall.setShoppingAreaName("KOREA");
        GateServiceVO trip = new GateServiceVO();
        trip.setPlatformName("Trip");
        trip.setShoppingAreaName("NO GATE");
        // The list is stored before the page is built, so the page finds it when it starts. The
        // two services have different shopping areas, yet both must appear.
        new PreferenceGatePlatform().setGateServiceList(RuntimeEnvironment.getApplication(), Arrays.asList(mall, trip));

        GatePageActivity gate = Robolectric.buildActivity(GatePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = gate.findViewById(R.id.gate_page_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The adapter count shows that both services were kept, and the child count shows that
        // both rows were also laid out.
        assertEquals(2, list.getChildCount());
    }

    /** The main page's gate link starts the gate screen's action, which the gate page declares. */
    @Test
    public void mainPageGateLinkOpensTheGatePage() {
        Main main = StoryViewerTest.startMain();
        WebView web = main.findViewById(R.id.webView);
        // The gate link goes straight to the web view client, as a tap on the page would navigate.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zenridor://goGateMainLanding");

        Intent gate = shadowOf(main).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check covers the
        // manifest's declaration of the action, not an explicit class.
        assertEquals(GatePageActivity.class.getName(), main.getPackageManager().resolveActivity(gate, 0).activityInfo.name);
    }

    @Test
    public void locationChoiceSavesTheCheckedLocation() {
        GateLocationSettingActivity choice = Robolectric.buildActivity(GateLocationSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = choice.findViewById(R.id.gate_location_recyclerview);
        // Four location rows are laid out, and the click below picks the second one, at index 1.
        assertEquals(4, list.getChildCount());
        list.getChildAt(1).performClick();
        choice.findViewById(R.id.gate_location_save_btn).performClick();

        // The default of 1 differs from the expected value, so the check passes only if save wrote
        // the key: the row at index 1 is stored as 2.
        assertEquals(2, SPUtil.getIntSharedPreference(choice, GateLocationSettingActivity.KEY_LOCATION, 1));
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
    }

    @Test
    public void gateSettingSavesAndAnswersTheGatePage() {
        GateSettingActivity setting = Robolectric.buildActivity(GateSettingActivity.class).setup().get();

        setting.findViewById(R.id.shopping_location_layout).performClick();
        assertEquals(GateLocationSettingActivity.class.getName(),
                shadowOf(setting).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Save sets RESULT_OK and finishes the screen even though the location choice started
        // above never answered.
        setting.findViewById(R.id.first_gate_setting_save_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
    }
}
