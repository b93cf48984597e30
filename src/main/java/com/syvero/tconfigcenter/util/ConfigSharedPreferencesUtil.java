/*
 * Singleton that reads the user-agreement flag straight from the user module's preferences, so
 * both modules share one stored value.
 */
package com.syvero.tconfigcenter.util;

import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

public class ConfigSharedPreferencesUtil {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final ConfigSharedPreferencesUtil sInstance = new ConfigSharedPreferencesUtil();

    private ConfigSharedPreferencesUtil() {
    }

    public static ConfigSharedPreferencesUtil getInstance() {
        return sInstance;
    }

    /**
     * 用户协议是否还需要弹出(未同意前为true), 即用户模块保存的同一个标记
     */
    public boolean getUserAgreement() {
        return UserSharedPreferenceUtils.getInstance().getUserAgreement();
    }
}
