/*
 * Pairs a decoded text with the barcode format it was read from; both are set once in the
 * constructor and exposed only through getters.
 */
package com.ixbenex.xallzxing.Bean;

import com.ailiwean.core.zxing.core.BarcodeFormat;

/**
 * 扫码结果事件
 */
public class ZxingResultBean {
    private String result;
    private BarcodeFormat barcodeFormat;

    public ZxingResultBean(String result, BarcodeFormat barcodeFormat) {
        this.result = result;
        this.barcodeFormat = barcodeFormat;
    }

    public String getResult() {
        return result;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
