/*
 * Wraps the app's SQLite file melrorix.db, which holds a table of GNB menu rows, each with a
 * position, a text and a link. open must run before getWholesaleGnbMenuList, which reads every row
 * sorted by position, and close releases the helper. If opening fails, the connection stays null
 * and reads return an empty list.
 */
package com.zenridor.melrorixCnMobile.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrorix.dfs.ec.common.data.GnbMenuItem;

import java.util.ArrayList;

/**
 * The app's SQLite database: the wholesale shop's GNB menu (table and columns named in MelrorixDBInfo).
 */
public class MelrorixDatabases {

    public static final String DB_NAME = "melrorix.db";
    /**
     * Raising this number makes onUpgrade drop the GNB table and create it again, discarding its
     * rows.
     */
    private static final int DB_VERSION = 1;

    private final Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase db;

    /**
     * Creates the GNB table on the first open; IF NOT EXISTS keeps a repeated create from failing.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(MelrorixDBInfo.DB_TABLE_GNB) + " ("
                    + quote(MelrorixDBInfo.COLUMN_GNB_POSITION) + " INTEGER, "
                    + quote(MelrorixDBInfo.COLUMN_GNB_TEXT) + " TEXT, "
                    + quote(MelrorixDBInfo.COLUMN_GNB_LINK) + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + quote(MelrorixDBInfo.DB_TABLE_GNB));
            onCreate(db);
        }
    }

    public MelrorixDatabases(Context context) {
        this.context = context;
    }

    /**
     * Wraps a table or column name in double quotes and doubles any quote inside it, so a"b
     * becomes "a""b" and a name from MelrorixDBInfo is always read as an identifier.
     */
    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Opens (creating when needed) the database; a table the names can't make leaves it closed and the menu empty. */
    public MelrorixDatabases open() {
        // The helper is kept even when opening fails, so close still releases it.
        helper = new DatabaseHelper(context);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            db = null;
        }
        return this;
    }

    /**
     * Can be called before open: helper is closed only when it is set, and db is cleared so reads
     * after close return an empty list.
     */
    public void close() {
        if (helper != null) {
            helper.close();
        }
        db = null;
    }

    /** The GNB menu items in position order; an empty list when the table holds none. */
    public ArrayList<GnbMenuItem> getWholesaleGnbMenuList() {
        ArrayList<GnbMenuItem> items = new ArrayList<GnbMenuItem>();
        if (db == null) {
            return items;
        }
        // ORDER BY 1 sorts on the first selected column, the position, and the column order here
        // fixes the cursor indexes 0, 1 and 2 read below.
        Cursor cursor = db.rawQuery("SELECT " + quote(MelrorixDBInfo.COLUMN_GNB_POSITION) + ", "
                + quote(MelrorixDBInfo.COLUMN_GNB_TEXT) + ", " + quote(MelrorixDBInfo.COLUMN_GNB_LINK)
                + " FROM " + quote(MelrorixDBInfo.DB_TABLE_GNB) + " ORDER BY 1", null);
        try {
            while (cursor.moveToNext()) {
                items.add(new GnbMenuItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even if building a GnbMenuItem throws.
            cursor.close();
        }
        return items;
    }
}
