/*
 * Debounces taps with one shared static timestamp, so all callers across the app count as the same
 * click stream.
 */
package com.lanvatia.nflib.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class ClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starts half an interval in the past so the very first call sees an interval of at least 500
     * ms and returns false.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * 距上一次点击不到 500 毫秒时为 true（这次点击不处理）。
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // Updated even for rejected clicks, so taps every 300 ms stay fast after the first: 1000
        // then 1300 gives 300, true.
        lastClickTime = now;
        return interval >= 0 && interval < MIN_CLICK_INTERVAL;
    }
}
