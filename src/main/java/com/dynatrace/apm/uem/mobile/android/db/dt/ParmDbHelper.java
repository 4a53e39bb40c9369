/*
 * Keeps a visitor ID and a session counter in a one-table SQLite database, where every read and
 * update targets the row with _id 1. createParm inserts a row holding 0 for both; on a fresh
 * autoincrement table that row gets _id 1, and until it exists the other methods find nothing. The
 * open database sits in a static field set by the constructor and cleared by reset(). Unlike the
 * events helper, errors from opening, inserting or querying are not caught here.
 */
package com.dynatrace.apm.uem.mobile.android.db.dt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dynatrace.apm.uem.mobile.android.Global;
import com.dynatrace.apm.uem.mobile.android.db.IDatabaseParm;
import com.dynatrace.apm.uem.mobile.android.util.Utility;

public class ParmDbHelper extends SQLiteOpenHelper implements IDatabaseParm {

	// Debug
	private static final String TAG = Global.LOG_PREFIX + ParmDbHelper.class.getSimpleName();

	// Database
	private static final String DBNAME = "GmDbP";
	/**
	 * Raising this runs onUpgrade, which moves the stored row to a backup table, so createParm is
	 * needed again afterwards.
	 */
	private static int DBVERSION = 4;

	// Table
	private static final String DBTBL = "parm";
	private static final String DBKEYID = "_id";
	private static final String DBVISID = "visitorid";
	private static final String DBSESID = "sessionid";
	private static final int DBVISID_DEF = 0;
	private static final int DBSESID_DEF = 0;

	// Database table creation SQL statement
	private static final String DATABASE_CREATE = String.format("create table %s (%s integer primary key autoincrement,%s integer not null,%s integer not null);", DBTBL, DBKEYID, DBVISID,
			DBSESID);

	// Database
	private static SQLiteDatabase db;

	public ParmDbHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
		// Not wrapped in try, so open or onCreate failures reach the caller.
		db = getWritableDatabase();
	}

	@SuppressWarnings("unused")
	private ParmDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// Methods
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		if (Global.DEBUG) {
			Utility.zlogD(TAG, String.format("Upgrading Db.Table(%s.%s) from version %s to %s", DBNAME, DBTBL, oldVersion, newVersion));
		}

		// Staging tables
		String SQL = String.format("DROP TABLE IF EXISTS %sBKP", DBTBL);
		try {
			database.execSQL(SQL);
		} catch (SQLException e) {
			Utility.zlogE(TAG, SQL, e);
		}
		SQL = String.format("ALTER TABLE %s RENAME TO %sBKP", DBTBL, DBTBL);
		try {
			// Old values go to parmBKP and the new table starts empty, so the visitor ID and
			// counter are not carried over.
			database.execSQL(SQL);
		} catch (SQLException e) {
			Utility.zlogE(TAG, SQL, e);
		}

		// New tables
		try {
			onCreate(database);
		} catch (SQLException e) {
			Utility.zlogE(TAG, DATABASE_CREATE, e);
		}
	}

	@Override
	public long createParm() {
		ContentValues args = new ContentValues();
		args.put(DBVISID, DBVISID_DEF);
		args.put(DBSESID, DBSESID_DEF);
		// Returns the new row ID, or -1 if the insert fails. Calling it again adds another row
		// that the other methods never read.
		long i = db.insert(DBTBL, null, args);
		return i;
	}

	protected boolean deleteParm() {
		// Autoincrement never reuses an ID, so a row created after this gets an _id above 1.
		return db.delete(DBTBL, null, null) > 0;
	}

	@Override
	public long incrParmSessionId() {
		// Stays -1 when row 1 does not exist.
		long lSessionId = -1;
		String sWhere = DBKEYID + "=" + "1";
		Cursor cur = db.query(true, DBTBL, new String[] { DBSESID }, sWhere, null, null, null, null, null);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			lSessionId = cur.getLong(cur.getColumnIndexOrThrow(DBSESID));
			// Example: a stored 4 is written back as 5 and 5 is returned; the first call after
			// createParm returns 1.
			++lSessionId;
			ContentValues args = new ContentValues();
			args.put(DBSESID, lSessionId);
			int iEventRowId = db.update(DBTBL, args, sWhere, null);
			if (iEventRowId != 1) {
				// The incremented value is still returned even when the update did not hit exactly
				// one row.
				Utility.zlogE(TAG, String.format("Failed to update session ID row=%d sessionID=%d", iEventRowId, lSessionId));
			}
			cur.close();
		} else if (cur != null) {
			cur.close();
		}
		return lSessionId;
	}

	@Override
	public boolean updateParmVisitorId(long dVisitorId) {
		boolean bUpdated = false;
		String sWhere = DBKEYID + "=" + "1";
		ContentValues args = new ContentValues();
		args.put(DBVISID, dVisitorId);
		int iEventRowId = db.update(DBTBL, args, sWhere, null);
		// False when row 1 is missing.
		if (iEventRowId > 0) {
			bUpdated = true;
		}
		return bUpdated;
	}

	@Override
	public Long fetchParmVisitorId() throws SQLException {
		Long lRetVal = null;
		// Builds the same "_id=1" filter as the other methods.
		String sWhere = DBKEYID + "=" + Long.valueOf(1).longValue();
		Cursor cur = db.query(true, DBTBL, new String[] { DBVISID }, sWhere, null, null, null, null, null);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			// A fresh row yields 0, while a missing row leaves null, so callers can tell the two
			// apart.
			lRetVal = cur.getLong(cur.getColumnIndexOrThrow(DBVISID));
			cur.close();
		} else if (cur != null) {
			cur.close();
		}
		return lRetVal;
	}

	@Override
	public void reset() {
		db = null;
	}
}
