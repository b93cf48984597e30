/*
 * Static facade over the content module's AppContextUtils. getAppContext returns the Application
 * held by TAppManager and first passes it to the content module, so later calls there see that
 * context. The remaining methods only delegate to the content module.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;

import com.syvero.tutils.TAppManager;

/**
 * 即内容模块的AppContextUtils
 */
public final class AppContextUtils {

    private AppContextUtils() {
    }

    public static Context getAppContext() {
        // 以TAppManager持有的Application为准(启动时最先设置)，内容模块的也随之设置
        Context app = TAppManager.getContext();
        // initApp runs on every getAppContext call, not only the first one.
        com.welreren.content.business.app.AppContextUtils.initApp(app);
        return app;
    }

    public static Activity getCurrentActivity() {
        return com.welreren.content.business.app.AppContextUtils.getCurrentActivity();
    }

    public static String getStringMetaData(String key) {
        return com.welreren.content.business.app.AppContextUtils.getStringMetaData(key);
    }

    public static int getIntMetaData(String key, int defaultValue) {
        return com.welreren.content.business.app.AppContextUtils.getIntMetaData(key, defaultValue);
    }

    public static boolean getBooleanMetaData(String key) {
        return com.welreren.content.business.app.AppContextUtils.getBooleanMetaData(key);
    }
}
