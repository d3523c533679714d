/*
 * Reads and writes a single boolean in a private SharedPreferences file.
 */
package com.ixbenex.xallzxing.Util;

import android.content.Context;

/**
 * 本地数据保存
 */
public class DataUtil {
    private static final String SP_NAME = "DataUtil";
    private static final String FISRT_DATA = "fisrtData";

    //是否第一次启动，未设置前为true
    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(FISRT_DATA, true);
    }

    public static void setFisrtData(Context context, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getFisrtData already sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(FISRT_DATA, value).apply();
    }
}
