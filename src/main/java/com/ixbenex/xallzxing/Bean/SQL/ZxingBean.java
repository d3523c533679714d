/*
 * Carries one row of the zxing table; its package-private fields are read directly by
 * ZxingBeanSqlUtil.save, and actionList travels as a list of RegexBean that the database keeps as
 * JSON text.
 */
package com.ixbenex.xallzxing.Bean.SQL;

import java.util.List;

/**
 * 扫码规则：zxingID 为 ZxingEnum 常量名，actionImg 为图标的 drawable id
 */
public class ZxingBean {
    Long id;
    String zxingID;
    String actionName;
    String actionDetail;
    int actionImg;
    String packName;
    String appName;
    String urlScheme;
    List<RegexBean> actionList;

    public ZxingBean(Long id, String zxingID, String actionName, String actionDetail, int actionImg, String packName, String appName, String urlScheme, List<RegexBean> actionList) {
        this.id = id;
        this.zxingID = zxingID;
        this.actionName = actionName;
        this.actionDetail = actionDetail;
        this.actionImg = actionImg;
        this.packName = packName;
        this.appName = appName;
        this.urlScheme = urlScheme;
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up in this bean.
        this.actionList = actionList;
    }

    public String getZxingID() {
        return zxingID;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionImg() {
        return actionImg;
    }

    public List<RegexBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<RegexBean> actionList) {
        this.actionList = actionList;
    }
}
