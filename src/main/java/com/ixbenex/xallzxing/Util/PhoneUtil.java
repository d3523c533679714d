/*
 * Reads app and device details: the app's version name from the package manager, brand, model and
 * Android release from Build, and the device id from TelephonyManager.
 */
package com.ixbenex.xallzxing.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixbenex.xallzxing.AD.MyApp;

/**
 * 手机信息
 */
public class PhoneUtil {

    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Any lookup failure or a missing version name yields an empty string, never null.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //系统拒绝时返回""
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            // A null id also becomes an empty string.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
