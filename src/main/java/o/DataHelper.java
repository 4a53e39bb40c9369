/*
 * Keeps the records of the older web shop in one SQLite table, app_info, with seven text columns.
 * On first open, onCreate builds the table from COLUMNS; save then writes one record's seven
 * fields into those columns, in order.
 */
package o;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The older web shop's local store (SQLite): the app-info records its pages hand over. */
public class DataHelper extends SQLiteOpenHelper {

    private static final String TABLE = "app_info";
    private static final String[] COLUMNS = {"value1", "value2", "value3", "value4", "value5", "value6", "value7"};

    public DataHelper(Context context, String name) {
        // A null or empty name becomes null, which SQLiteOpenHelper opens as an in-memory database
        // that is not kept on disk.
        super(context, name == null || name.isEmpty() ? null : name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Yields "CREATE TABLE app_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, value1 TEXT, …,
        // value7 TEXT)".
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores one record; the row id, or -1 when it could not be stored. */
    public long save(AppInfoRecord record) {
        // The order must match COLUMNS, since index i pairs each field with its column.
        String[] values = {record.firstValue, record.secondValue, record.thirdValue, record.fourthValue,
                record.fifthValue, record.sixthValue, record.seventhValue};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        return getWritableDatabase().insert(TABLE, null, row);
    }
}
