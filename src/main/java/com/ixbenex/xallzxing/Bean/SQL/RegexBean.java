/*
 * Holds one keyword of a rule; preset has no getter and is read directly by ZxingBeanSqlUtil in
 * the same package.
 */
package com.ixbenex.xallzxing.Bean.SQL;

/**
 * 匹配关键词，preset 表示是否为预置关键词
 */
public class RegexBean {
    private String keyword;
    boolean preset;

    public RegexBean(String keyword, boolean preset) {
        this.keyword = keyword;
        this.preset = preset;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
