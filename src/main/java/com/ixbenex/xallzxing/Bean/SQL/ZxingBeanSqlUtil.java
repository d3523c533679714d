/*
 * Persists scan rules in their own SQLite file and tells listeners through EventBus after every
 * write. Rule keywords are flattened into a JSON array in the actionList column on save and
 * rebuilt on search, so callers only handle ZxingBean and RegexBean objects. Reads come back in id
 * order, and because save updates an existing zxingID instead of replacing the row, a rule keeps
 * its position across edits.
 */
package com.ixbenex.xallzxing.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixbenex.xallzxing.AD.MyApp;
import com.ixbenex.xallzxing.Bean.ChangDataBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：扫码规则的数据库，每次改动后发送 ChangDataBean
 */
public class ZxingBeanSqlUtil {
    private static final String TABLE = "zxing";
    private static ZxingBeanSqlUtil mInstance;
    private final Context mContext;
    private final SQLiteDatabase mDB;

    private ZxingBeanSqlUtil(Context context) {
        mContext = context;
        mDB = new SQLiteOpenHelper(context, "zxing.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE zxing (id INTEGER PRIMARY KEY AUTOINCREMENT, zxingID TEXT UNIQUE, actionName TEXT, actionDetail TEXT, "
                        + "actionImg INTEGER, packName TEXT, appName TEXT, urlScheme TEXT, actionList TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * 每个应用实例一个数据库连接
     */
    public static synchronized ZxingBeanSqlUtil getInstance() {
        Context context = MyApp.getContext();
        // Rebuilt when MyApp's context object changes, so a handle opened from an earlier
        // Application is never reused.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new ZxingBeanSqlUtil(context);
        }
        return mInstance;
    }

    public void addList(List<ZxingBean> list) {
        // All beans are written in one transaction: if any save throws, endTransaction rolls back
        // because setTransactionSuccessful was never reached, and the exception also skips the
        // event post.
        mDB.beginTransaction();
        try {
            for (ZxingBean bean : list) {
                save(bean);
            }
            mDB.setTransactionSuccessful();
        } finally {
            mDB.endTransaction();
        }
        // One ChangDataBean is posted for the whole batch rather than one per bean.
        EventBus.getDefault().post(new ChangDataBean());
    }

    public void add(ZxingBean bean) {
        save(bean);
        EventBus.getDefault().post(new ChangDataBean());
    }

    /**
     * 同一 zxingID 就地更新，保持原来的顺序
     */
    private void save(ZxingBean bean) {
        ContentValues values = new ContentValues();
        values.put("zxingID", bean.zxingID);
        values.put("actionName", bean.actionName);
        values.put("actionDetail", bean.actionDetail);
        values.put("actionImg", bean.actionImg);
        values.put("packName", bean.packName);
        values.put("appName", bean.appName);
        values.put("urlScheme", bean.urlScheme);
        JSONArray array = new JSONArray();
        if (bean.actionList != null) {
            for (RegexBean regexBean : bean.actionList) {
                try {
                    // Each keyword becomes an object such as {"keyword":"abc","preset":false}; a
                    // failure on one element drops just that element.
                    array.put(new JSONObject().put("keyword", regexBean.getKeyword()).put("preset", regexBean.preset));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null actionList is stored as an empty array rather than null, so search always has
        // JSON to parse.
        values.put("actionList", array.toString());
        // update returns the number of rows changed; only when no row has this zxingID is a new
        // row inserted, so an existing row keeps its id and with it its order.
        if (mDB.update(TABLE, values, "zxingID=?", new String[]{bean.zxingID}) == 0) {
            mDB.insert(TABLE, null, values);
        }
    }

    public List<ZxingBean> searchAll() {
        return search(null, null);
    }

    public ZxingBean searchByID(String zxingID) {
        List<ZxingBean> list = search("zxingID=?", new String[]{zxingID});
        return list.isEmpty() ? null : list.get(0);
    }

    public void delAll() {
        mDB.delete(TABLE, null, null);
        // Listeners are told even when the table was already empty.
        EventBus.getDefault().post(new ChangDataBean());
    }

    private List<ZxingBean> search(String where, String[] args) {
        List<ZxingBean> list = new ArrayList<>();
        Cursor cursor = mDB.query(TABLE, null, where, args, null, null, "id");
        while (cursor.moveToNext()) {
            List<RegexBean> actionList = new ArrayList<>();
            try {
                // Column 8 is actionList; a parse error stops reading the rest of this array, and
                // the rule is still returned with the keywords read before the error.
                JSONArray array = new JSONArray(cursor.getString(8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    actionList.add(new RegexBean(object.getString("keyword"), object.getBoolean("preset")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Indexes 0 to 8 follow the CREATE TABLE column order because all columns are
            // selected.
            list.add(new ZxingBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4),
                    cursor.getString(5), cursor.getString(6), cursor.getString(7), actionList));
        }
        cursor.close();
        return list;
    }
}
