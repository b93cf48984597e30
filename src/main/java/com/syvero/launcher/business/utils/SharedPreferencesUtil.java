/*
 * Serializes an object to JSON with Gson and commits it synchronously under a key in a private
 * preferences file, returning whether the commit succeeded.
 */
package com.syvero.launcher.business.utils;

import android.content.Context;

import com.google.gson.Gson;

public class SharedPreferencesUtil {

    /**
     * 以 json 保存对象到指定的 SharedPreferences 文件
     */
    public static boolean saveBean2Sp(Context context, Object bean, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(bean)).commit();
    }
}
