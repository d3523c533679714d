/*
 * Reports whether the installed app carries the debuggable flag from its manifest.
 */
package com.ixbenex.xallzxing.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 判断是否为调试版本
 */
public class DebugUtli {

    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
