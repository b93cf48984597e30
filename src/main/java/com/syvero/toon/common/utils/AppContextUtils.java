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
        try {
            return com.welreren.content.business.app.AppContextUtils.getAppContext();
        } catch (IllegalStateException e) {
            // 内容模块启动前，先用TAppManager持有的Application
            com.welreren.content.business.app.AppContextUtils.initApp(TAppManager.getContext());
            return TAppManager.getContext();
        }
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
