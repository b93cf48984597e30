/*
 * Stores per-user wallet values by suffixing each key with "_" and the current user id from
 * JTCXSharedPreferencesUtil. The virtual card number goes into the "toon_user_data" preferences
 * file, which is opened once when the singleton is first created. The protocol data object is
 * handed to JTCXSharedPreferencesUtil's object store under its own suffixed key.
 */
package com.syvero.transportation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.welreren.content.business.app.AppContextUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

/**
 * SP存储管理类
 */
public class MuWalletSPUtil {

    private static final String KEY_VCARD_NO = "mu_vcard_num";
    private static final String KEY_TOON_PROTOCOL_DATA = "toonProtocolData";
    private static volatile MuWalletSPUtil uniqueInstance;
    /**
     * Static, and created together with the instance in getInstance, so callers must go through
     * getInstance before any put or get.
     */
    private static SharedPreferences.Editor saveEditor;
    private static SharedPreferences saveInfo;

    //private to prevent other class create instance
    private MuWalletSPUtil() {
    }

    public static MuWalletSPUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (MuWalletSPUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new MuWalletSPUtil();
                    saveInfo = AppContextUtils.getAppContext().
                            getSharedPreferences("toon_user_data", Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    private String getUserId() {
        return JTCXSharedPreferencesUtil.getInstance().getUserId();
    }

    /**
     * Example: for user id 42 the card key becomes "mu_vcard_num_42", keeping users apart; the id
     * is read on every call, so switching users switches keys.
     */
    private String formKeyWithUserId(String oldKey) {
        StringBuilder newKey = new StringBuilder(oldKey);
        newKey.append("_")
                .append(getUserId());
        return newKey.toString();
    }

    public void putVcardNo(String name) {
        // commit writes synchronously and blocks until the value is saved.
        saveEditor.putString(formKeyWithUserId(KEY_VCARD_NO), name).commit();
    }

    public String getVcardNo() {
        // Returns "" when this user has no stored number.
        return saveInfo.getString(formKeyWithUserId(KEY_VCARD_NO), "");
    }

    public void putToonProtocolData(LocalToonProtocolDataBean object) {
        JTCXSharedPreferencesUtil.getInstance().setObject(formKeyWithUserId(KEY_TOON_PROTOCOL_DATA), object);
    }

    public LocalToonProtocolDataBean getToonProtocolData() {
        return JTCXSharedPreferencesUtil.getInstance().getObject(formKeyWithUserId(KEY_TOON_PROTOCOL_DATA), LocalToonProtocolDataBean.class);
    }
}
