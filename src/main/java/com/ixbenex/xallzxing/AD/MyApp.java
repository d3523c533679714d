/*
 * Keeps the running Application in a static field so code without a Context can reach it, and
 * tracks registered activities so exit can finish them all together.
 */
package com.ixbenex.xallzxing.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：应用入口，记录打开的页面以便统一退出
 */
public class MyApp extends Application {
    private static MyApp mMyApp;
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK init; until Application.onCreate has run, getInstance and getContext
        // return null.
        mMyApp = this;
        YYSDK.init(this);
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * 关闭所有页面
     */
    public void exit() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        // Clearing after the loop means a second exit finds nothing left to finish.
        mActivityList.clear();
    }
}
