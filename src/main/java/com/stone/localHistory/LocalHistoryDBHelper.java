/*
 * Stores the local browsing history in one SQLite table and serves it to the list screen in pages
 * of twenty. insertHistoryData adds rows, localHistoryData reads them newest first together with
 * the total count, and deleHistoryData wipes them. Every open reruns table creation, so the table
 * exists whichever helper created the shared database file.
 */
package com.stone.localHistory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocalHistoryDBHelper extends SQLiteOpenHelper {
    private final static int DB_VERSION = 1;
    private static String DB_PATH = "/data/user/0/com.scb.scb126/databases/";
    /**
     * File name shared with another helper, as noted at onOpen; the one-argument constructor opens
     * it at DB_VERSION.
     */
    private static String DB_NAME = "city";

    public LocalHistoryDBHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    public LocalHistoryDBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LocalHistoryDBHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public LocalHistoryDBHelper(Context context) {
        this(context, DB_NAME);
    }

    /**
     * IF NOT EXISTS lets onOpen repeat this on every open without error. creatTime defaults to
     * local time at insert, and the activity slices that text into day and time.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS localhistory (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "tp INTEGER NOT NULL DEFAULT (0)," +//2:企业；3:商家；4:物流
                "isType INTEGER DEFAULT (0) NOT NULL," +//1:石库；2:企业；3:商家；5：特价；6:商品
                "toId INTEGER NOT NULL DEFAULT (0)," +//1:商品id；2：店铺id；5：特价id；6：商品id
                "title TEXT NOT NULL," +
                "isRz  INTEGER NOT NULL DEFAULT (0)," +//企业/商家的认证类别
                "creatTime Time NOT NULL DEFAULT (datetime('now','localtime'))" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // citypicker.DatabaseHelper opens the same database "city" at the same version: if it
        // came first, onCreate never ran here.
        onCreate(db);
    }

    /**
     * page is 1-based: rows come newest first, 20 at a time from offset (page - 1) * 20, so page 3
     * starts at offset 40. Column indexes 1 to 6 follow the table's declared order after id. On an
     * exception the error is logged and the row list stays null.
     */
    public LocalDBResult localHistoryData(int page) {
        LocalDBResult result = new LocalDBResult();
        ArrayList<LocalHistoryModel> blist = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor bcursor = db.rawQuery("" +
                    "select * from localhistory order by creatTime desc limit 20 offset " + (page - 1) * 20 +
                    "", null);
            // total number of rows, not just this page
            Cursor countCursor = db.rawQuery("select count(*) from localhistory", null);
            if (countCursor.moveToFirst()) {
                result.setCount(countCursor.getInt(0));
            }
            countCursor.close();
            while (bcursor.moveToNext()) {
                LocalHistoryModel bean = new LocalHistoryModel();
                bean.setTp(bcursor.getInt(1));
                bean.setIsType(bcursor.getInt(2));
                bean.setToId(bcursor.getInt(3));
                bean.setTitle(bcursor.getString(4));
                bean.setIsRz(bcursor.getInt(5));
                bean.setTime(bcursor.getString(6));
                blist.add(bean);
            }
            bcursor.close();
            db.close();
            result.setDbArray(blist);
        } catch (Exception e) {
            Log.e("localHistoryData" ,e.toString());
        }

        return result;
    }
    /**
     * Deletes any earlier row with the same isType and toId before inserting, so each target
     * appears once and moves to the top with a fresh creatTime. String.valueOf turns a null title
     * into the text "null", satisfying the NOT NULL column.
     */
    public void insertHistoryData(int tp,int isType,int toId,String title,int isRz) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("delete from localhistory where isType = " + isType + " and toId = " + toId);

            String sql = "insert into localhistory(tp,isType,toId,title,isRz) values(?,?,?,?,?)";
            db.execSQL(sql, new Object[]{tp, isType, toId, String.valueOf(title), isRz});
            db.close();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
    /**
     * Removes every history row; exceptions are swallowed, so the caller gets no signal of
     * failure.
     */
    public void deleHistoryData(){
        try{
            SQLiteDatabase db = getWritableDatabase();
            String sql = "delete from localhistory" ;
            db.execSQL(sql);
        }catch (Exception e){ }
    }
}
