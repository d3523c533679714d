// Stand-in for the permission library: reports whether the permission is already granted
// (no system dialog is shown).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {

    public static void cameraThree(Activity activity, String purpose, OnPerListener listener) {
        check(activity, Manifest.permission.CAMERA, purpose, listener);
    }

    public static void sdMIThree(Activity activity, String purpose, OnPerListener listener) {
        check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, purpose, listener);
    }

    private static void check(Activity activity, String permission, String purpose, OnPerListener listener) {
        listener.result(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED, purpose);
    }
}
