package com.ixbenex.xallzxing.Bean;

import com.ailiwean.core.zxing.core.BarcodeFormat;

/**
 * 扫码结果事件
 */
public class ZxingResultBean {
    private String s;
    private BarcodeFormat barcodeFormat;

    public ZxingResultBean(String s, BarcodeFormat barcodeFormat) {
        this.s = s;
        this.barcodeFormat = barcodeFormat;
    }

    public String getS() {
        return s;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
