/*
 * Flags a second click on the same view id within 500 ms; the last id and time are static and
 * shared by every caller.
 */
package com.garlatro.base.utils;

/**
 * 同一个view半秒内的重复点击
 */
public class NoticeFastClickUtils {

    private static final long INTERVAL = 500;

    private static long lastClickTime;

    private static int lastId;

    public static synchronized boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == lastId && now - lastClickTime < INTERVAL;
        // Every call is recorded, fast or not, so clicks at 0, 400 and 800 ms on one id make the
        // last two fast.
        lastId = id;
        lastClickTime = now;
        return fast;
    }

    public static synchronized void clearLastClickTime() {
        lastClickTime = 0;
    }
}
