/*
 * Turns both auth broadcasts into the same AuthStatusLevelEvent on RxBus, carrying the certLevel
 * extra; any other action is ignored.
 */
package com.syvero.customhomepage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.customhomepage.base.view.RxBus;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;

/**
 * 认证信息与认证级别的本地广播，转为AuthStatusLevelEvent发到首页事件总线
 */
public class AuthChangeReceiver extends BroadcastReceiver {
    public static final String ACTION_AUTH_LEVEL = "cst.auth.action.auth.level";
    public static final String ACTION_AUTH_INFO = "cst.auth.action.auth.info";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_AUTH_LEVEL.equals(intent.getAction()) || ACTION_AUTH_INFO.equals(intent.getAction())) {
            // certLevel is read as a string extra and passed on as null when the broadcast does
            // not carry it.
            RxBus.getInstance().send(new AuthStatusLevelEvent(intent.getStringExtra("certLevel")));
        }
    }
}
