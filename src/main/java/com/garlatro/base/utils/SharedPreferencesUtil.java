/*
 * Reads and writes int settings in one private preferences file, opened from the app context on
 * each call; a missing key reads as 0.
 */
package com.garlatro.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tutils.TAppManager;

/**
 * 消息模块的设置值
 */
public class SharedPreferencesUtil {

    /**
     * Package-visible so the JSON store writes into this same file.
     */
    static final String SP_NAME = "garlatro_settings";

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getSpInteger(String key) {
        return preferences().getInt(key, 0);
    }

    public void setSpInteger(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
