// Stand-in for the APMS SDK's database (vendor SDK, not served): SQLite "apms.db" with the pushed messages
// (TBL_MSG), visits, cart and purchases waiting to be sent, logins (TBL_LOGIN) and the SDK's key table.
package com.valtarel.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtarel.sdk.bean.LoginCheck;
import com.valtarel.sdk.bean.Msg;
import com.valtarel.sdk.common.util.DateUtil;

public class APMSDB extends SQLiteOpenHelper {

    private static APMSDB instance;

    private APMSDB(Context context) {
        super(context, "apms.db", null, 1);
        appContext = context;
    }

    private final Context appContext;

    public static synchronized APMSDB getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new APMSDB(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TBL_MSG (msg_id TEXT PRIMARY KEY, user_msg_id TEXT, msg_grp_cd TEXT, read_yn TEXT,"
                + " del_yn TEXT, expire_date TEXT, reg_date TEXT)");
        db.execSQL("CREATE TABLE TBL_VISIT (_id INTEGER PRIMARY KEY AUTOINCREMENT, v_time TEXT, v_code TEXT)");
        db.execSQL("CREATE TABLE TBL_CART (_id INTEGER PRIMARY KEY AUTOINCREMENT, c_time TEXT, item_code TEXT,"
                + " item_quantity TEXT)");
        db.execSQL("CREATE TABLE TBL_PURCHASE (_id INTEGER PRIMARY KEY AUTOINCREMENT, p_time TEXT, item_code TEXT,"
                + " item_quantity TEXT, units TEXT)");
        db.execSQL("CREATE TABLE TBL_LOGIN (cust_id TEXT, login_date TEXT)");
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

    public void updateDataKey(String key, String value) {
        ContentValues v = new ContentValues();
        v.put("data_key", key);
        v.put("data_value", value);
        getWritableDatabase().insertWithOnConflict("TBL_DATA_KEY", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor selectAllVisit(int limit) {
        return getReadableDatabase().rawQuery("SELECT * FROM TBL_VISIT ORDER BY _id LIMIT ?",
                new String[]{String.valueOf(limit)});
    }

    public void deleteVisit(String id) {
        getWritableDatabase().delete("TBL_VISIT", "_id = ?", new String[]{id});
    }

    public Cursor selectAllPurchase(int limit) {
        return getReadableDatabase().rawQuery("SELECT * FROM TBL_PURCHASE ORDER BY _id LIMIT ?",
                new String[]{String.valueOf(limit)});
    }

    public void deletePurchase(String id) {
        getWritableDatabase().delete("TBL_PURCHASE", "_id = ?", new String[]{id});
    }

    public long selectRowTotalCnt(String table) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /** A new user: the messages of the previous one go. */
    public void deleteAll() {
        getWritableDatabase().delete("TBL_MSG", null, null);
    }

    /** Whether the user has not logged in yet today. */
    public boolean selectLoginCheck(String custId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "TBL_LOGIN", "cust_id = ? AND login_date LIKE ?",
                new String[]{custId, DateUtil.getNowDateMo() + "%"}) == 0;
    }

    public void insertLoginId(LoginCheck login) {
        ContentValues v = new ContentValues();
        v.put("cust_id", login.custid);
        v.put("login_date", login.date);
        getWritableDatabase().insert("TBL_LOGIN", null, v);
    }

    public void updateReadMsg(String msgGrpCd, String firstUserMsgId, String lastUserMsgId) {
        ContentValues v = new ContentValues();
        v.put("read_yn", "Y");
        getWritableDatabase().update("TBL_MSG", v,
                "msg_grp_cd = ? AND CAST(user_msg_id AS INTEGER) BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)",
                new String[]{msgGrpCd, firstUserMsgId, lastUserMsgId});
    }

    public void updateReadMsgWhereMsgId(String msgId) {
        ContentValues v = new ContentValues();
        v.put("read_yn", "Y");
        getWritableDatabase().update("TBL_MSG", v, "msg_id = ?", new String[]{msgId});
    }

    public void updateReadMsgWhereUserMsgId(String userMsgId) {
        ContentValues v = new ContentValues();
        v.put("read_yn", "Y");
        getWritableDatabase().update("TBL_MSG", v, "user_msg_id = ?", new String[]{userMsgId});
    }

    /** Keeps the count of unread messages in the key table ("new_msg_cnt"). */
    public void updateNewMsgCnt() {
        updateDataKey("new_msg_cnt", String.valueOf(selectNewMsgCnt()));
    }

    public int selectNewMsgCnt() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "TBL_MSG", "read_yn = 'N' AND del_yn = 'N'");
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
        v.put("reg_date", DateUtil.getNowDate());
        getWritableDatabase().insertWithOnConflict("TBL_MSG", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
