/*
 * Opens a target app by firing a view intent built from an enum constant's URL scheme and package.
 */
package com.ixbenex.xallzxing.ZxingCore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 通过URL Scheme打开对应应用
 */
public class YYUrlSchemeSDK {
    private static final YYUrlSchemeSDK INSTANCE = new YYUrlSchemeSDK();

    public static YYUrlSchemeSDK getInstance() {
        return INSTANCE;
    }

    //无应用可处理时startActivity抛出异常，返回false
    public boolean zxing(Activity activity, ZxingEnum zxingEnum) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(zxingEnum.getUrlScheme()));
            // Restricting the intent to the constant's package means only that app may receive it,
            // even if another app handles the same scheme.
            intent.setPackage(zxingEnum.getPackName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
