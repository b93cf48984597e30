/*
 * Instance helper that reads one string argument from a Fragment.
 */
package com.welreren.content.business.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 读取Fragment参数
 */
public class BundleUtils {

    /**
     * Fragment参数中key对应的字符串, 没有参数时为null
     */
    public String getBundleStringValue(Fragment fragment, String key) {
        // Each step is null-safe: no fragment, no arguments or a missing key all give null.
        if (fragment == null) {
            return null;
        }
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments.getString(key) : null;
    }
}
