/*
 * Starts AirportInfoActivity against the stub server with the main looper paused, and checks the
 * passenger forecast list and the close button. A small polling helper alternates real sleeps with
 * draining the looper, so that answers from background work can reach the list before the asserts
 * run.
 */
package com.melrorix.dfs.ec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

/** The departure-hall screen the main screen opens (request 9003): congestion header and passenger forecast. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AirportInfoActivityTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    /**
     * Checks the condition up to 100 times with 100 ms real sleeps in between, about 10 s at most.
     * On time-out it returns silently, so the caller's asserts report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTomorrowsPassengerForecastFromTheAirportApi() throws Exception {
        ActivityController<AirportInfoActivity> controller = Robolectric.buildActivity(AirportInfoActivity.class).setup();
        AirportInfoActivity screen = controller.get();

        ListView list = screen.findViewById(R.id.lvAirportPassengerInfo);
        // Header views count toward the list adapter's total, so data rows exist only once the
        // count passes the header count.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());

        // the day button switches the forecast to tomorrow: every hour of the day is listed under the title row
        screen.findViewById(R.id.mAirportGateInfoAllDayBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() > 20);
        // The count passing 20 may be a state in the middle of an update, so one more sleep and
        // idle lets any posted work land before the rows are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount();
        // 25 is the title row plus one row for each of the 24 hours of the day.
        assertEquals(25, rows);
        // Item 0 of the wrapped adapter is the title row, and its time field carries the hall's
        // name.
        assertEquals("Departure hall", ((AirportInfoAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter())
                .getWrappedAdapter()).getItem(0).getAtime());
    }

    @Test
    public void closeButtonCancels() {
        AirportInfoActivity screen = Robolectric.buildActivity(AirportInfoActivity.class).setup().get();
        screen.findViewById(R.id.airportInfoCloseBtn).performClick();
        assertTrue(screen.isFinishing());
        // The close button finishes the screen with a cancel result rather than returning data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
