/*
 * Keeps the notice-box preferences in a static field. loginInit opens the store and stamps the
 * login time, clearCache wipes it, and other classes reach it through getStore. Before the first
 * loginInit the store is null, and clearCache returns false.
 */
package com.syvero.tnoticebox;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 通知盒子：登录时打开当前用户的通知记录，退出登录时清空
 */
public class TNoticeBoxSDK {

    private static final String SP_NAME = "tnoticebox";

    private static final String KEY_LOGIN_TIME = "login_time";

    private static SharedPreferences sStore;

    /**
     * 通知记录，登录前为null
     */
    public static SharedPreferences getStore() {
        return sStore;
    }

    public boolean loginInit(Application application, Map<String, Object> params) {
        if (application == null) {
            return false;
        }
        sStore = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, and its result is returned, so false means the login time
        // was not saved.
        return sStore.edit().putLong(KEY_LOGIN_TIME, System.currentTimeMillis()).commit();
    }

    public boolean clearCache() {
        if (sStore == null) {
            return false;
        }
        // clear removes every key, including connection flags as well as the login time.
        return sStore.edit().clear().commit();
    }
}
