package com.garlatro.chat.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * 网络变化时重新检查能否连到外网
 */
public class NetBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.connectivityChanged(context));
    }
}
