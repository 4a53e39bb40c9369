/*
 * Robolectric tests for the home-screen widgets: the search-bar widget fills its flipper from the
 * server's popular words, the settings screen keeps a stored transparency when confirmed
 * unchanged, and the extension widget's provider XML names a configure activity that a home screen
 * can start. The server is brought up once for the class.
 */
package com.zenridor.melrorixCnMobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

/** The home-screen widgets: the search bar fills with the popular search words; the settings keep the transparency. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetsTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so the search widget's request for popular words has a server
        // to answer it.
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void searchBarShowsThePopularSearchWords() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowAppWidgetManager shadow = shadowOf(manager);
        // Creating the widget runs the provider's update, which starts the request for the words.
        int id = shadow.createWidget(WidgetProviderSearchBar.class, R.layout.widget_search_bar);

        View widget = null;
        // Up to 50 rounds of 100 ms looper time and 100 ms sleep; the widget view is fetched again
        // each round and the loop stops once the flipper has children.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            widget = shadow.getViewFor(id);
            if (((ViewGroup) widget.findViewById(R.id.mViewFlipper)).getChildCount() > 0) break;
            Thread.sleep(100);
        }
        ViewGroup flipper = widget.findViewById(R.id.mViewFlipper);
        // Five entries come back; the first shows its word and rank 1.
        assertEquals(5, flipper.getChildCount());
        assertEquals("lipstick", ((TextView) flipper.getChildAt(0).findViewById(R.id.mSearchTxt)).getText().toString());
        assertEquals("1", ((TextView) flipper.getChildAt(0).findViewById(R.id.mSearchTxtRank)).getText().toString());
    }

    @Test
    public void confirmingWithoutMovingTheSliderKeepsTheTransparency() {
        // 40 is stored under the transparency key, which the code keeps hidden, before the screen
        // opens, so the screen starts from that value.
        SPUtil.setSharedPreference(RuntimeEnvironment.getApplication(), LoginDTO.decodeXor(""), 40);
        ActivityConfigWidget config = Robolectric.buildActivity(ActivityConfigWidget.class, new Intent()).setup().get();

        config.findViewById(R.id.mConfirm).performClick();

        // Confirming without moving the slider must write back the same 40, not a default.
        assertEquals(40, SPUtil.getIntSharedPreference(config, LoginDTO.decodeXor(""), 0));
        assertTrue(config.isFinishing());
    }

    @Test
    public void theExtensionWidgetNamesItsSettingsAsTheConfigureScreenAHomeScreenCanStart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.ComponentName provider = new android.content.ComponentName(app, WidgetProviderExtension.class);
        // Reads the provider's appwidget meta-data resource id from its receiver info and opens
        // that XML.
        android.content.res.XmlResourceParser info = app.getResources().getXml(app.getPackageManager().getReceiverInfo(provider,
                android.content.pm.PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Advances the parser to its first start tag, the appwidget-provider element.
        while (info.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
            // to the appwidget-provider element
        }
        // configure is read in the android namespace, as the home screen reads it.
        String configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");

        assertEquals(ActivityConfigWidget.class.getName(), configure);
        // The configure activity must be exported, or a home screen outside the app could not
        // start it.
        assertTrue(app.getPackageManager().resolveActivity(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, configure), 0).activityInfo.exported);
    }
}
