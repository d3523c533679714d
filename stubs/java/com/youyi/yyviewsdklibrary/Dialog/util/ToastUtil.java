// Stand-in for the view library's toast helper: a plain Toast for every kind.
package com.youyi.yyviewsdklibrary.Dialog.util;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {

    public static void success(String text) {
        YYSDK.toast(YYSDK.YToastEnum.success, text);
    }

    public static void warning(String text) {
        YYSDK.toast(YYSDK.YToastEnum.warn, text);
    }

    public static void err(String text) {
        YYSDK.toast(YYSDK.YToastEnum.err, text);
    }
}
