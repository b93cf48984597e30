/*
 * Reads a string resource through the application context held by AppContextUtils.
 */
package com.syvero.forum.content.lib.content.util;

import android.support.annotation.StringRes;

import com.welreren.content.business.app.AppContextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 取资源中的文字，没有上下文时为null
     */
    public static String getString(@StringRes int resId) {
        // Checked first so that a missing context yields null instead of a NullPointerException.
        if (AppContextUtils.getAppContext() == null) {
            return null;
        }
        return AppContextUtils.getAppContext().getString(resId);
    }
}
