package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.tutils.TAppManager;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

/**
 * 当前用户最新实名审核信息的本地缓存(按用户)
 */
public class RealNameAuthUtil {
    private static final String SP_NAME = "real_name_auth";
    private static final String KEY_INFO = "real_name_info_";
    private static volatile RealNameAuthUtil sInstance;

    private RealNameAuthUtil() {
    }

    public static RealNameAuthUtil getInstance() {
        if (sInstance == null) {
            synchronized (RealNameAuthUtil.class) {
                if (sInstance == null) {
                    sInstance = new RealNameAuthUtil();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String key() {
        return KEY_INFO + UserSharedPreferenceUtils.getInstance().getUserId();
    }

    /**
     * 缓存的实名信息，没有时为null
     */
    public TNPUserNewAuditInfo readRealNameInfo() {
        String json = sp().getString(key(), "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TNPUserNewAuditInfo.class);
    }

    public void saveRealNameInfo(TNPUserNewAuditInfo info) {
        sp().edit().putString(key(), info == null ? "" : new Gson().toJson(info)).apply();
    }
}
