package com.ixbenex.xallzxing.Bean;

/**
 * 规则数据变化事件
 */
public class ChangDataBean {
}
