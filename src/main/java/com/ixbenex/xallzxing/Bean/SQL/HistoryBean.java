/*
 * Carries one row of the history table in column order; the fields are package-private so
 * HistoryBeanSqlUtil reads and writes them directly, and only four of them have public getters.
 */
package com.ixbenex.xallzxing.Bean.SQL;

/**
 * 扫码记录：historyID 为扫描到的内容
 */
public class HistoryBean {
    Long id;
    String historyID;
    String zxingID;
    String type;
    String detail;
    String result;
    String time;
    int sortNum;

    /**
     * Argument order matches the table's column order, which HistoryBeanSqlUtil.search relies on
     * when it reads columns by index.
     */
    public HistoryBean(Long id, String historyID, String zxingID, String type, String detail, String result, String time, int sortNum) {
        this.id = id;
        this.historyID = historyID;
        this.zxingID = zxingID;
        this.type = type;
        this.detail = detail;
        this.result = result;
        this.time = time;
        this.sortNum = sortNum;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getZxingID() {
        return zxingID;
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }
}
