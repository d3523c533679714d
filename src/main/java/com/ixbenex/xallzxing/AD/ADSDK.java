/*
 * Holds app-wide channel flags and a network check behind one eagerly created instance. showAD
 * never touches the Activity or the isFull flag, and it calls the listener synchronously, so the
 * callback runs before showAD returns.
 */
package com.ixbenex.xallzxing.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the ad SDK: the ad network is not rebuilt, so showAD shows no ad and reports
 * result(false) at once. HOST points at the pages shipped in src/main/assets; the network check is real.
 */
public class ADSDK {
    public static final String HOST = "file:///android_asset";
    // 渠道标识：以HW开头时不跳转应用市场
    public static String nowCheckVersion = "YY";
    // 是否广点通渠道
    public static boolean mIsGDT = false;

    private static final ADSDK mADSDK = new ADSDK();

    public static ADSDK getInstance() {
        return mADSDK;
    }

    public interface OnADFinishListener {
        void result(boolean isSuc);
    }

    public void showAD(Activity activity, boolean isFull, OnADFinishListener listener) {
        listener.result(false);
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // disconnected; otherwise the result follows isConnected.
        return info != null && info.isConnected();
    }
}
