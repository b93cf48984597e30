/*
 * Delegates to the shared toon common AppContextUtils, so this module gets the application context
 * from there.
 */
package com.syvero.customhomepage.util;

import android.content.Context;

/**
 * 应用的Context，与com.syvero.toon.common.utils.AppContextUtils相同
 */
public class AppContextUtils {

    public static Context getAppContext() {
        return com.syvero.toon.common.utils.AppContextUtils.getAppContext();
    }
}
