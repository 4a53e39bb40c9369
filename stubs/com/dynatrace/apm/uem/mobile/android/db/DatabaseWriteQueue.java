// Stand-in for the Dynatrace mobile agent's database write queue (vendor jar, not served): only its record type,
// one beacon event (session, observation, action) as EventsDbHelper.insertBatch stores it.
package com.dynatrace.apm.uem.mobile.android.db;

public class DatabaseWriteQueue {

    public static class DatabaseRecord {
        public long sessionId;
        public String sObvc;
        public String sOa;

        public DatabaseRecord(long sessionId, String sObvc, String sOa) {
            this.sessionId = sessionId;
            this.sObvc = sObvc;
            this.sOa = sOa;
        }
    }
}
