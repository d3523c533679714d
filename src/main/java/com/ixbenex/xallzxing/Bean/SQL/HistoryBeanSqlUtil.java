/*
 * Stores scan history in its own SQLite file, one row per distinct historyID. getInstance hands
 * out a single helper bound to the current MyApp context; add writes a bean, searchAll and
 * searchByID read rows back in id order, and delByID removes one.
 */
package com.ixbenex.xallzxing.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixbenex.xallzxing.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：扫码记录的数据库，historyID 相同的记录会被替换
 */
public class HistoryBeanSqlUtil {
    private static final String TABLE = "history";
    private static HistoryBeanSqlUtil mInstance;
    private final Context mContext;
    private final SQLiteDatabase mDB;

    private HistoryBeanSqlUtil(Context context) {
        mContext = context;
        // The writable database is opened once per instance and kept for the object's lifetime; at
        // version 1 with an empty upgrade step, the schema is only created on first open.
        mDB = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, historyID TEXT UNIQUE, zxingID TEXT, type TEXT, "
                        + "detail TEXT, result TEXT, time TEXT, sortNum INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized HistoryBeanSqlUtil getInstance() {
        Context context = MyApp.getContext();
        // Rebuilt whenever MyApp returns a different context object, so the cached helper never
        // outlives the Application it was opened from.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new HistoryBeanSqlUtil(context);
        }
        return mInstance;
    }

    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("historyID", bean.historyID);
        values.put("zxingID", bean.zxingID);
        values.put("type", bean.type);
        values.put("detail", bean.detail);
        values.put("result", bean.result);
        values.put("time", bean.time);
        values.put("sortNum", bean.sortNum);
        // REPLACE deletes any row with the same historyID and inserts a fresh one with a new
        // AUTOINCREMENT id, so rescanning content stored at id 3 of 5 moves it to id 6 and to the
        // end of searchAll.
        mDB.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HistoryBean> searchAll() {
        return search(null, null);
    }

    public HistoryBean searchByID(String historyID) {
        List<HistoryBean> list = search("historyID=?", new String[]{historyID});
        // Returns null when nothing matches; historyID is UNIQUE, so at most one row can match.
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String historyID) {
        mDB.delete(TABLE, "historyID=?", new String[]{historyID});
    }

    private List<HistoryBean> search(String where, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        Cursor cursor = mDB.query(TABLE, null, where, args, null, null, "id");
        while (cursor.moveToNext()) {
            // Reads by position: the query selects all columns, so indexes 0 to 7 follow the
            // CREATE TABLE order and must change along with it.
            list.add(new HistoryBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7)));
        }
        cursor.close();
        return list;
    }
}
