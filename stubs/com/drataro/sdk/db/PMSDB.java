// Stand-in for the PMS SDK's database (vendor SDK, not served): SQLite "pms.db" with the pushed messages (TBL_MSG)
// and the SDK's key table.
package com.drataro.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drataro.sdk.bean.Msg;

public class PMSDB extends SQLiteOpenHelper {

    private static PMSDB instance;

    private PMSDB(Context context) {
        super(context, "pms.db", null, 1);
        appContext = context;
    }

    private final Context appContext;

    public static synchronized PMSDB getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new PMSDB(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TBL_MSG (msg_id TEXT PRIMARY KEY, msg_grp_cd TEXT, read_yn TEXT, del_yn TEXT,"
                + " expire_date TEXT)");
        db.execSQL("CREATE TABLE TBL_DATA_KEY (data_key TEXT PRIMARY KEY, data_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String selectDataKey(String key) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT data_value FROM TBL_DATA_KEY WHERE data_key = ?",
                new String[]{key})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    public Msg selectMsgWhereMsgId(String msgId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM TBL_MSG WHERE msg_id = ?", new String[]{msgId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            Msg m = new Msg();
            m.msgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
            m.msgGrpCd = c.getString(c.getColumnIndexOrThrow("msg_grp_cd"));
            m.readYn = c.getString(c.getColumnIndexOrThrow("read_yn"));
            m.delYn = c.getString(c.getColumnIndexOrThrow("del_yn"));
            m.expireDate = c.getString(c.getColumnIndexOrThrow("expire_date"));
            return m;
        }
    }

    public void insertMsg(Msg msg) {
        ContentValues v = new ContentValues();
        v.put("msg_id", msg.msgId);
        v.put("msg_grp_cd", msg.msgGrpCd);
        v.put("read_yn", msg.readYn);
        v.put("del_yn", msg.delYn);
        v.put("expire_date", msg.expireDate);
        getWritableDatabase().insertWithOnConflict("TBL_MSG", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateReadMsgWhereMsgId(String msgId) {
        ContentValues v = new ContentValues();
        v.put("read_yn", "Y");
        getWritableDatabase().update("TBL_MSG", v, "msg_id = ?", new String[]{msgId});
    }

    public int selectNewMsgCnt() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "TBL_MSG", "read_yn = 'N' AND del_yn = 'N'");
    }
}
