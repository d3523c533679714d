package com.ixbenex.xallzxing.ZxingCore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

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
            if (TextUtils.isEmpty(zxingEnum.getUrlScheme())) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(zxingEnum.getUrlScheme()));
            if (!TextUtils.isEmpty(zxingEnum.getPackName())) {
                intent.setPackage(zxingEnum.getPackName());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
