/*
 * Formats the current time for display, and builds IDs from a millisecond timestamp plus a
 * process-wide counter.
 */
package com.ixbenex.xallzxing.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 时间工具
 */
public class TimeUtils {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    //唯一ID（时间戳+序号），可用作文件名
    public static String createID() {
        // Locale.US keeps the digits ASCII; the counter keeps two calls in the same millisecond
        // apart, e.g. stamp_4 and stamp_5.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + "_" + COUNT.incrementAndGet();
    }
}
