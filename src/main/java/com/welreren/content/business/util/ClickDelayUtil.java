package com.welreren.content.business.util;

import android.os.SystemClock;

/**
 * 防重复点击: 上一次执行后delay毫秒内的点击被忽略
 */
public class ClickDelayUtil {

    /**
     * One static timestamp, so every caller shares a single throttle window.
     */
    private static long sLastTime;

    public interface IClickDelayBack {
        void back();
    }

    public static void timeCountdownEnd(long delay, IClickDelayBack back) {
        long now = SystemClock.elapsedRealtime();
        // With delay 500, a run at 1000 blocks a click at 1300, and a click at 1500 runs because
        // 1500-1000 is not below 500.
        if (sLastTime != 0 && now - sLastTime < delay) {
            return;
        }
        sLastTime = now;
        if (back != null) {
            back.back();
        }
    }
}
