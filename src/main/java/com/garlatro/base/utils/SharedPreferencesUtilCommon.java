/*
 * Stores any object under a key as its JSON string, in the same preferences file as the int
 * settings; writes are queued with apply rather than committed synchronously.
 */
package com.garlatro.base.utils;

import android.content.Context;

import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;

/**
 * 按key保存任意值(存为JSON)
 */
public class SharedPreferencesUtilCommon {

    private static final SharedPreferencesUtilCommon INSTANCE = new SharedPreferencesUtilCommon();

    public static SharedPreferencesUtilCommon getInstance() {
        return INSTANCE;
    }

    public void setObject(String key, Object value) {
        TAppManager.getContext().getSharedPreferences(SharedPreferencesUtil.SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, JsonConversionUtil.toJson(value)).apply();
    }
}
