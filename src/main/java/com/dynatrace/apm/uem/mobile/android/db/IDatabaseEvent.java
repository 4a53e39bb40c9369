package com.dynatrace.apm.uem.mobile.android.db;

import android.database.Cursor;

import java.util.LinkedList;

public interface IDatabaseEvent {

	/**
	 * Column names shared with EventsDbHelper, which builds its table and every query from them.
	 * Renaming one changes the schema and leaves existing rows unreadable.
	 */
	static final String DBKEYID = "Id";
	static final String DBSESID = "Sess";
	static final String DBOBCV = "Obcv";
	static final String DBOA = "Oa";

	/**
	 * Drop the database reference
	 */
	abstract void reset();

	/**
	 * Get count of beacons in db
	 */
	abstract int getEventRowCount();

	/**
	 * Delete all events in sessions older than timestamp
	 * 
	 * @param timestamp
	 * @return number of deleted rows
	 */
	abstract int cleanupEventsByDate(long timestamp);

	/**
	 * Delete all events in the session of the event with the given row ID
	 * 
	 * @param sessionId
	 */
	abstract void cleanupEventById(long sessionId);

	/**
	 * Insert batch of events into db
	 * 
	 * @param events
	 */
	abstract void insertBatch(LinkedList<DatabaseWriteQueue.DatabaseRecord> events);

	/**
	 * Delete events by RowID
	 */
	public boolean deleteEventByRowId(long rowId);

	/**
	 * Delete all events
	 */
	public abstract boolean deleteAllEvents();

	/**
	 * Fetch events from db
	 */
	public abstract Cursor fetchEvents();
}
