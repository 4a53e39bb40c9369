package com.melrorix.dfs.ec.common.view.gnbservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.R;
import com.zenridor.beauty.StoryViewerTest;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The main screen's GNB service popup: with no gate services kept, the main screen downloads them from the server
 * (gatePageInfo) and keeps them; on the main screen opened again the header's service button opens the popup over
 * them, the mall first and the current (TP) service marked; tapping the marked service closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GnbServicePopupTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void serviceButtonOpensThePopupWithTheCurrentServiceMarked() throws Exception {
        Main first = StoryViewerTest.startMain();
        GnbServiceLayout downloaded = first.findViewById(com.zenridor.melrorixCnMobile.R.id.viewGnbServiceLayout);
        for (int i = 0; i < 50 && !downloaded.isValidServiceData(); i++) {
            Thread.sleep(100);
            idle();
        }
        // the main screen opened again lays its popup out over the services kept
        Main main = StoryViewerTest.startMain();
        GnbServiceLayout popup = main.findViewById(com.zenridor.melrorixCnMobile.R.id.viewGnbServiceLayout);
        idle();

        main.findViewById(com.zenridor.melrorixCnMobile.R.id.btnGnbServiceMenuTipping).performClick();
        idle();

        assertEquals(View.VISIBLE, popup.getVisibility());
        // the card lies just under the header
        assertEquals(main.findViewById(com.zenridor.melrorixCnMobile.R.id.viewGnbLayout).getHeight(),
                popup.findViewById(R.id.viewGnbServiceContent).getTop());
        RecyclerView list = popup.findViewById(R.id.listGnbServiceMenu);
        assertEquals(3, list.getAdapter().getItemCount());
        View mall = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Duty free mall", ((TextView) mall.findViewById(R.id.txtServiceMall)).getText().toString());
        View beauty = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Beauty", ((TextView) beauty.findViewById(R.id.txtServiceItem)).getText().toString());
        assertEquals(View.VISIBLE, beauty.findViewById(R.id.imgServiceIcon).getVisibility());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.imgServiceIcon).getVisibility());

        beauty.findViewById(R.id.viewServiceItem).performClick();
        idle();
        assertEquals(View.GONE, popup.getVisibility());
    }
}
