/*
 * Drops any click that comes less than 500 ms after the last accepted one and passes the rest to
 * onClickBack. Rejected clicks do not restart the window.
 */
package com.welreren.toon.common.utils;

import android.view.View;

/**
 * 防止快速重复点击：距上次响应不足500毫秒的点击被忽略
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {

    private static final long CLICK_SLEEP_TIME = 500L;

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < CLICK_SLEEP_TIME) {
            return;
        }
        // The time is stored before onClickBack runs, so clicks that arrive during a slow handler
        // are also measured against this click.
        mLastClickTime = now;
        onClickBack(v);
    }

    public abstract void onClickBack(View v);
}
