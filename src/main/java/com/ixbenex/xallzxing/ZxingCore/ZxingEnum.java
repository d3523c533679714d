/*
 * Lists the built-in actions a scan result can trigger, each with display text, an icon resource,
 * a target package and a URL scheme; YYUrlSchemeSDK opens apps from the last two, and stored rules
 * refer to a constant by its name. Renaming or removing a constant therefore leaves any rule
 * already saved under the old name without a match.
 */
package com.ixbenex.xallzxing.ZxingCore;

import com.ixbenex.xallzxing.R;

/**
 * 扫码后可执行的动作：名称、说明、图标、包名、应用名、URL Scheme
 * Z_WEB在前，应用规则在后（最后匹配的规则生效）
 */
public enum ZxingEnum {
    /**
     * Z_WEB and Z_COPY have an empty package and scheme, so they carry no app to open.
     */
    Z_WEB("浏览器打开", "用浏览器打开扫描到的网址", R.drawable.z_web, "", "浏览器", ""),
    /**
     * Each app constant pairs a package name with a scheme, and the two are used together, so both
     * must name the same app.
     */
    Z_WX("微信扫一扫", "打开微信", R.drawable.z_wx, "com.tencent.mm", "微信", "weixin://"),
    Z_ZFB("支付宝扫一扫", "打开支付宝扫一扫", R.drawable.z_zfb, "com.eg.android.AlipayGphone", "支付宝", "alipays://platformapi/startapp?appId=10000007"),
    Z_JD("京东", "打开京东", R.drawable.z_jd, "com.jingdong.app.mall", "京东", "openapp.jdmobile://"),
    Z_TB("淘宝", "打开淘宝", R.drawable.z_tb, "com.taobao.taobao", "淘宝", "taobao://"),
    Z_BILI("哔哩哔哩", "打开哔哩哔哩", R.drawable.z_bili, "tv.danmaku.bili", "哔哩哔哩", "bilibili://"),
    Z_MT("美团", "打开美团", R.drawable.z_mt, "com.sankuai.meituan", "美团", "imeituan://"),
    Z_FS("飞书", "打开飞书", R.drawable.z_fs, "com.ss.android.lark", "飞书", "lark://"),
    Z_YSF("云闪付", "打开云闪付", R.drawable.z_ysf, "com.unionpay", "云闪付", "upwallet://"),
    Z_DD("钉钉", "打开钉钉", R.drawable.z_dd, "com.alibaba.android.rimet", "钉钉", "dingtalk://"),
    Z_WB("微博", "打开微博", R.drawable.z_wb, "com.sina.weibo", "微博", "sinaweibo://"),
    Z_DY("抖音", "打开抖音", R.drawable.z_dy, "com.ss.android.ugc.aweme", "抖音", "snssdk1128://"),
    Z_ZH("知乎", "打开知乎", R.drawable.z_zh, "com.zhihu.android", "知乎", "zhihu://"),
    Z_BD("百度", "打开百度", R.drawable.z_bd, "com.baidu.searchbox", "百度", "baiduboxapp://"),
    Z_COPY("复制内容", "复制扫描结果到剪切板", R.drawable.z_copy, "", "剪切板", "");

    private final String actionName;
    private final String actionDetail;
    private final int actionImg;
    private final String packName;
    private final String appName;
    private final String urlScheme;

    /**
     * Values are fixed at class load and the getters only return them; actionImg is a drawable
     * resource id, not an index.
     */
    ZxingEnum(String actionName, String actionDetail, int actionImg, String packName, String appName, String urlScheme) {
        this.actionName = actionName;
        this.actionDetail = actionDetail;
        this.actionImg = actionImg;
        this.packName = packName;
        this.appName = appName;
        this.urlScheme = urlScheme;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionDetail() {
        return actionDetail;
    }

    public int getActionImg() {
        return actionImg;
    }

    public String getPackName() {
        return packName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUrlScheme() {
        return urlScheme;
    }
}
