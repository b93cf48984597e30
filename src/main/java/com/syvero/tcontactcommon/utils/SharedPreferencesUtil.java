/*
 * Alias whose getInstance returns the common-module preferences singleton, so both packages use
 * one store.
 */
package com.syvero.tcontactcommon.utils;

/**
 * 用户数据存储，同 com.syvero.toon.common.utils.SharedPreferencesUtil
 */
public class SharedPreferencesUtil {

    public static com.syvero.toon.common.utils.SharedPreferencesUtil getInstance() {
        return com.syvero.toon.common.utils.SharedPreferencesUtil.getInstance();
    }
}
