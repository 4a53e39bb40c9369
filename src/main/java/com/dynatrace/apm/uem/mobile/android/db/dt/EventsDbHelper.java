/*
 * Stores beacon events in an SQLite table, one row per record with a session ID, two string
 * columns and an insert time in seconds. The constructor opens a writable database into a static
 * field that every method shares, so reset() clears it for all instances. Most methods catch and
 * log failures and return zero or false, but fetchEvents lets them propagate. insertBatch writes a
 * list of records in one transaction, and the cleanup methods delete whole sessions chosen by age
 * or by one row's ID.
 */
package com.dynatrace.apm.uem.mobile.android.db.dt;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dynatrace.apm.uem.mobile.android.Global;
import com.dynatrace.apm.uem.mobile.android.db.DatabaseWriteQueue;
import com.dynatrace.apm.uem.mobile.android.db.IDatabaseEvent;
import com.dynatrace.apm.uem.mobile.android.util.Utility;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Database helper for beacons table.
 */
@SuppressLint("DefaultLocale")
public class EventsDbHelper extends SQLiteOpenHelper implements IDatabaseEvent {

	// Debug
	private static final String TAG = Global.LOG_PREFIX + EventsDbHelper.class.getSimpleName();

	// Database
	private static final String DBNAME = "GmDb";
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on the next open, which moves existing
	 * events into a backup table.
	 */
	private static int DBVERSION = 5;

	// Database tables, columns
	private static final String DBTBL = "Events";
	/**
	 * Holds seconds since the epoch, as set by insertBatch, so timestamps passed to
	 * cleanupEventsByDate must use the same unit.
	 */
	private static final String DBCDATE = "Cts";

	// Database table creation SQL statement
	private static final String DATABASE_CREATE = String.format(
			"create table %s (" + "%s integer primary key autoincrement,%s integer not null,%s string not null,%s string not null,%s integer not null);", DBTBL, DBKEYID, DBSESID, DBOBCV, DBOA, DBCDATE);

	// Database error
	private static final String DB_ERROR = "Database error.";

	// Database
	@SuppressWarnings("unused")
	private EventsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Shared by all instances: a second constructor call replaces it, and reset() nulls it for
	 * everyone.
	 */
	private static SQLiteDatabase db;

	public EventsDbHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
		try {
			// The first open runs onCreate or onUpgrade. On failure the error is logged and the
			// field keeps its previous value, which is null on a first attempt.
			db = getWritableDatabase();
		} catch (Exception e) {
			Utility.zlogE(TAG, DB_ERROR, e);
		}
	}

	@Override
	public void reset() {
		db = null;
	}

	// Methods
	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			// Errors are swallowed, so the table may be missing and later queries then fail and
			// are logged.
			database.execSQL(DATABASE_CREATE);
		} catch (Exception e) {
			Utility.zlogE(TAG, DATABASE_CREATE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Upgrade database by renaming the old table to a backup table and creating a new one.

		if (Global.DEBUG) {
			Utility.zlogD(TAG, String.format("Upgrading Db.Table(%s.%s) from version %s to %s.", DBNAME, DBTBL, oldVersion, newVersion));
		}

		// Staging tables
		String SQL = String.format("DROP TABLE IF EXISTS %sBKP", DBTBL);
		try {
			// The old backup is dropped first so that the rename below does not collide with an
			// existing EventsBKP.
			database.execSQL(SQL);
		} catch (Exception e) {
			Utility.zlogE(TAG, SQL, e);
		}
		SQL = String.format("ALTER TABLE %s RENAME TO %sBKP", DBTBL, DBTBL);
		try {
			// Old rows move to the backup table and the new table starts empty; no method here
			// reads the backup.
			database.execSQL(SQL);
		} catch (Exception e) {
			Utility.zlogE(TAG, SQL, e);
		}

		// New tables
		try {
			this.onCreate(database);
		} catch (Exception e) {
			Utility.zlogE(TAG, DATABASE_CREATE, e);
		}
	}

	@Override
	public int getEventRowCount() {
		int rows = 0;
		try {
			// Returns 0 on failure, which a caller cannot tell apart from an empty table.
			rows = (int) DatabaseUtils.longForQuery(db, "select count(*) from Events", null);
		} catch (Exception e) {
			Utility.zlogE(TAG, DB_ERROR, e);
		}
		return rows;
	}

	@Override
	public int cleanupEventsByDate(long timestamp) {
		int iDel = 0;
		// Deletes whole sessions, not single rows. Example: with timestamp 1000, session 7 holding
		// rows at Cts 900 and 1100 loses both rows, because one of them is older.
		String SQL = String.format("%s in (select %s from %s where (%s < \"%d\") group by %s)", DBSESID, DBSESID, DBTBL, DBCDATE, timestamp, DBSESID);
		Exception error = null;
		try {
			// On failure this returns 0, and the error is reported only in debug builds.
			iDel = db.delete(DBTBL, SQL, null);
		} catch (Exception e) {
			error = e;
		}
		if (Global.DEBUG) {
			logMsg(SQL, error, iDel);
		}
		return iDel;
	}

	@Override
	public void cleanupEventById(long sessionId) {
		int iDel = 0;
		// The value is matched against the Id column, so it selects a row and deletes every row of
		// that row's session. Example: row 42 in session 7 removes all session-7 rows; an unknown
		// ID deletes nothing.
		String SQL = String.format("%s in (select %s from %s where (%s = %d) group by %s)", DBSESID, DBSESID, DBTBL, DBKEYID, sessionId, DBSESID);
		Exception error = null;
		try {
			iDel = db.delete(DBTBL, SQL, null);
		} catch (Exception e) {
			error = e;
		}
		if (Global.DEBUG) {
			logMsg(SQL, error, iDel);
		}
	}

	@Override
	public void insertBatch(LinkedList<DatabaseWriteQueue.DatabaseRecord> events) {
		if (events != null) {
			Iterator<DatabaseWriteQueue.DatabaseRecord> it = events.iterator();
			try {
				db.beginTransaction();
				while (it.hasNext()) {
					DatabaseWriteQueue.DatabaseRecord dr = it.next();
					// The time is read per record in whole seconds, so records in one batch get
					// equal or nearly equal values.
					Long l = System.currentTimeMillis() / 1000L;
					ContentValues args = new ContentValues();
					args.put(DBSESID, dr.sessionId);
					args.put(DBOBCV, dr.sObvc);
					args.put(DBOA, dr.sOa);
					args.put(DBCDATE, l);
					// A failing insert returns -1 without throwing and does not stop the batch.
					db.insert(DBTBL, null, args);
				}
				// Reached only if the loop finishes without an exception; otherwise endTransaction
				// rolls back the whole batch. An empty list commits an empty transaction.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Utility.zlogE(TAG, "Error inserting batch record into database.", e);
			} finally {
				try {
					// If db is null, beginTransaction already threw and this throws too; the catch
					// keeps that second error from escaping.
					db.endTransaction();
				} catch (Exception e) {
					Utility.zlogE(TAG, DB_ERROR, e);
				}
			}
		}
	}

	@Override
	public boolean deleteEventByRowId(long rowId) {
		boolean bDeleted = false;
		try {
			if (db.delete(DBTBL, DBKEYID + "=" + rowId, null) > 0) {
				bDeleted = true;
			}
		} catch (Exception e) {
			Utility.zlogE(TAG, DB_ERROR, e);
		}
		return bDeleted;
	}

	@Override
	public boolean deleteAllEvents() {
		boolean bDeleted = false;
		try {
			// An empty table also gives false, even though no error occurred.
			if (db.delete(DBTBL, null, null) > 0) {
				bDeleted = true;
			}
		} catch (Exception e) {
			Utility.zlogE(TAG, DB_ERROR, e);
		}
		return bDeleted;
	}

	@Override
	public Cursor fetchEvents() {
		String[] prj = { DBKEYID, DBSESID, DBOBCV, DBOA, DBCDATE };
		// A distinct query over all rows with no ordering, so SQLite decides the row order.
		// Exceptions here are not caught, and the returned cursor is left open for the caller to
		// close.
		Cursor cur = db.query(true, DBTBL, prj, null, null, null, null, null, null);
		if (cur != null) {
			cur.moveToFirst();
		}
		return cur;
	}

	/**
	 * Appends the SQL and the exception text only when an error was captured.
	 */
	private void logMsg(String SQL, Exception error, int recs) {
		String sE = "";
		if (error != null) {
			sE = SQL + " " + error.toString();
		}
		String s = String.format("Rows deleted: %d %s", recs, sE);
		Utility.zlogD(TAG, s);
	}
}
