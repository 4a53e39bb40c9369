package com.dynatrace.apm.uem.mobile.android.db.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.dynatrace.apm.uem.mobile.android.db.DatabaseWriteQueue;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agent's beacon events and its visitor/session parameters in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    @Test
    public void eventsAreStoredAndCleanedUpBySession() {
        Application app = RuntimeEnvironment.getApplication();
        EventsDbHelper events = new EventsDbHelper(app);
        LinkedList<DatabaseWriteQueue.DatabaseRecord> batch = new LinkedList<>();
        batch.add(new DatabaseWriteQueue.DatabaseRecord(1, "vv=2&va=7.2", "a=start"));
        batch.add(new DatabaseWriteQueue.DatabaseRecord(1, "vv=2&va=7.2", "a=tap"));
        batch.add(new DatabaseWriteQueue.DatabaseRecord(2, "vv=2&va=7.2", "a=start"));
        events.insertBatch(batch);
        assertEquals(3, events.getEventRowCount());

        long firstRow;
        try (Cursor c = events.fetchEvents()) {
            assertTrue(c.moveToFirst());
            firstRow = c.getLong(c.getColumnIndexOrThrow("Id"));
        }
        events.cleanupEventById(firstRow);
        assertEquals(1, events.getEventRowCount());
    }

    @Test
    public void visitorAndSessionIdsAreKept() {
        ParmDbHelper parm = new ParmDbHelper(RuntimeEnvironment.getApplication());
        parm.createParm();
        long first = parm.incrParmSessionId();
        assertEquals(first + 1, parm.incrParmSessionId());
        assertTrue(parm.updateParmVisitorId(4711L));
        assertEquals(Long.valueOf(4711L), parm.fetchParmVisitorId());
    }
}
