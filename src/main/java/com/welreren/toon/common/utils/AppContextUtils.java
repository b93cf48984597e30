package com.welreren.toon.common.utils;

import android.content.Context;

/**
 * 应用上下文与meta-data，交给 com.syvero.tutils.TAppManager
 */
public class AppContextUtils {

    public static Context getAppContext() {
        return com.syvero.tutils.TAppManager.getContext();
    }

    public static int getIntMetaData(String key, int defaultValue) {
        return com.syvero.tutils.TAppManager.getIntMetaData(key, defaultValue);
    }
}
