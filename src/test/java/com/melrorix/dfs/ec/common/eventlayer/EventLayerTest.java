/*
 * Starts the main screen through StoryViewerTest.startMain, then feeds its web view client an
 * app-scheme URL that carries an event list as JSON, as a page navigating to it would. The test
 * checks that the event layer becomes visible with one row per event plus a footer, and that the
 * first row shows its title and subtitle. It then checks that tapping that row loads the event's
 * link in the web view and hides the layer.
 */
package com.melrorix.dfs.ec.common.eventlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.ECConstants;
import com.zenridor.beauty.StoryViewerTest;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import stubserver.StubServer;

/** The main screen's event layer, as the EC page opens it with its "images" JSON: the events listed, a tap loads one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventLayerTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void pageOpensTheEventLayerAndATapLoadsTheEvent() {
        Main main = StoryViewerTest.startMain();
        WebView web = main.findViewById(R.id.webView);
        // There are two events: the first fills title, subtitle, date, label and an absolute link,
        // while the second has only a title and a relative link, so the list must also accept
        // sparse entries.
        String json = "{\"images\":[{\"title1\":\"Spring sale\",\"subTitle1\":\"3 days only\",\"date\":\"03.01-03.31\","
                + "\"label1\":\"NEW\",\"link\":\"https://m.storefront.example/event/1\"},{\"title1\":\"Gift week\",\"link\":\"/event/2\"}]}";
        // The client is called directly with the app-scheme URL whose query is the raw, unencoded
        // JSON, as a page's navigation would reach it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                ECConstants.locale.appScheme() + "://showLayerEventList?" + json);
        // Half a second of looper time lets the layer open and the list lay out its rows, so that
        // findViewByPosition below finds a view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, main.findViewById(R.id.viewEventListLayer).getVisibility());
        RecyclerView list = main.findViewById(R.id.lstEventItemView);
        assertEquals(3, list.getAdapter().getItemCount()); // two events and the footer
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Spring sale", ((TextView) first.findViewById(com.melrorix.dfs.ec.common.R.id.title1)).getText().toString());
        assertEquals("3 days only", ((TextView) first.findViewById(com.melrorix.dfs.ec.common.R.id.subTitle1)).getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tapped row's absolute link is loaded unchanged in the main web view.
        assertEquals("https://m.storefront.example/event/1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.viewEventListLayer).getVisibility());
    }
}
