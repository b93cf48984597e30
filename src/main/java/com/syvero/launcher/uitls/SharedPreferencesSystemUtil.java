/*
 * Lazily created singleton that reads the cached welcome-page JSON from a private preferences file
 * kept apart from per-user data. It looks the file up through the application context on each read
 * and holds no state of its own.
 */
package com.syvero.launcher.uitls;

import android.content.Context;

import com.syvero.tutils.TAppManager;

/**
 * 与用户无关的启动数据(开机页缓存)，注销时保留
 */
public class SharedPreferencesSystemUtil {
    private static final String SP_NAME = "launcher_system_data";
    private static final String WELCOME_PAGE_DATA = "welcome_page_data";
    /**
     * volatile lets double-checked locking publish a fully built instance.
     */
    private static volatile SharedPreferencesSystemUtil mInstance;

    public static SharedPreferencesSystemUtil getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesSystemUtil.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesSystemUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开机页列表的 json(SplashPageOutputListBean)，没有时为 null
     */
    public String getWelcomePageData() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(WELCOME_PAGE_DATA, null);
    }
}
