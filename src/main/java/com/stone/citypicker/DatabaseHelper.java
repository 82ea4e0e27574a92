package com.stone.citypicker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String name = "city";
    private static final int version = 1;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建最近访问城市表
        db.execSQL("CREATE TABLE IF NOT EXISTS recentcity (id integer primary key autoincrement, name varchar(40), date INTEGER,province varchar(100))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // LocalHistoryDBHelper opens the same database "city" at the same version: if it came
        // first, onCreate never ran here.
        onCreate(db);
    }

    public DatabaseHelper(Context context) {
        super(context, name, null, version);
    }
}
