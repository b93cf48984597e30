/*
 * Passes a click on to onClickBack only when more than 1000 ms have passed since the last click it
 * passed, with the timing kept per listener instance.
 */
package com.garlatro.module.utils;

import android.view.View;

/**
 * 一秒内的重复点击只算一次
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {

    private static final long INTERVAL = 1000;

    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClick starts at 0, so the first click passes. Dropped clicks do not move the window:
        // a click at t passes, t+500 is dropped, and t+1001 passes.
        if (now - lastClick > INTERVAL) {
            lastClick = now;
            onClickBack(v);
        }
    }

    public abstract void onClickBack(View view);
}
