/*
 * Reads and writes string and boolean values in the private "toon_sp" preferences file through a
 * lazily created singleton. The singleton takes its Context from TAppManager, so
 * TAppManager.initApp must run before the first getInstance.
 */
package com.syvero.tutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的SharedPreferences读写
 */
public class SPUtils {

    private static final String SP_NAME = "toon_sp";

    private static volatile SPUtils sInstance;

    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    // Throws IllegalStateException from TAppManager.getContext if initApp has not
                    // run; no instance is stored then, so a later call tries again.
                    sInstance = new SPUtils(TAppManager.getContext());
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        mSp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // Missing keys read as the empty string, which ThemeConfigUtil treats as no saved skin.
        return mSp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
}
