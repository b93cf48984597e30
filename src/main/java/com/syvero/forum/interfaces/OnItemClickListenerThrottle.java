/*
 * Drops item clicks that come less than 500 ms after the last accepted click, and passes the
 * others on to the abstract onItemClickBack.
 */
package com.syvero.forum.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.tlog.TLog;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {
    private static long clickSleepTime = 500L;
    /**
     * Static, so every instance shares one window, and an accepted click on one list also blocks
     * clicks on other lists.
     */
    private static long upClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            TLog.logI("OnClickListenerThrottle", "时间太近 放弃事件");
            // 这里实际什么都不用做
        } else {
            onItemClickBack(parent, view, position, id);
            // Stamped after the callback returns, so a callback that starts at 0 ms and takes 200
            // ms blocks clicks until 700 ms.
            upClickTime = System.currentTimeMillis();
        }
    }


    public abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);

}
