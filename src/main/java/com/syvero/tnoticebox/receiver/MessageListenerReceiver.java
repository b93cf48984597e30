/*
 * Records, per temail, whether the message channel connected, using the key "connected_" plus the
 * temail in the notice-box store. Calls made before loginInit or with a null temail are ignored.
 */
package com.syvero.tnoticebox.receiver;

import android.content.SharedPreferences;

import com.syvero.tnoticebox.TNoticeBoxSDK;

/**
 * 消息通道登录、退出的结果：记下各temail是否已连上，code为0表示成功
 */
public class MessageListenerReceiver {

    private static final String KEY_CONNECTED = "connected_";

    public void onLoginResp(String temail, int code) {
        SharedPreferences store = TNoticeBoxSDK.getStore();
        if (store != null && temail != null) {
            // Stores true for code 0 and false for any other code.
            store.edit().putBoolean(KEY_CONNECTED + temail, code == 0).apply();
        }
    }

    public void onLogoutResp(String temail, int code) {
        SharedPreferences store = TNoticeBoxSDK.getStore();
        // The flag is removed only on a successful logout; a failed one leaves it as it was.
        if (store != null && temail != null && code == 0) {
            store.edit().remove(KEY_CONNECTED + temail).apply();
        }
    }
}
