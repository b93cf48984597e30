/*
 * Keeps the user's audit info and status as Gson JSON under two keys in one private
 * SharedPreferences file, behind a lazily created singleton. A read returns null when nothing is
 * stored, a save overwrites the previous value synchronously, and clear wipes the file.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.tutils.TAppManager;

/**
 * 本地缓存的实名认证信息与认证状态，服务端的最新结果到达时更新
 */
public class RealNameAuthUtil {

    private static final String SP_NAME = "cst_real_name_auth";
    private static final String KEY_INFO = "real_name_info";
    private static final String KEY_STATUS = "real_name_status";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RealNameAuthUtil mInstance;
    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    private RealNameAuthUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static RealNameAuthUtil getInstance() {
        if (mInstance == null) {
            synchronized (RealNameAuthUtil.class) {
                if (mInstance == null) {
                    // Uses TAppManager's context to open the preferences file.
                    mInstance = new RealNameAuthUtil(TAppManager.getContext());
                }
            }
        }
        return mInstance;
    }

    public TNPUserNewAuditInfo readRealNameInfo() {
        return read(KEY_INFO, TNPUserNewAuditInfo.class);
    }

    public void saveRealNameInfo(TNPUserNewAuditInfo info) {
        // commit writes on the calling thread and returns only once the value is stored.
        mSp.edit().putString(KEY_INFO, mGson.toJson(info)).commit();
    }

    public TNPUserNewAuditStatus readRealNameStatus() {
        return read(KEY_STATUS, TNPUserNewAuditStatus.class);
    }

    public void saveRealNameStatus(TNPUserNewAuditStatus status) {
        mSp.edit().putString(KEY_STATUS, mGson.toJson(status)).commit();
    }

    /**
     * 退出登录时清除
     */
    public void clear() {
        // Removes every key in the file, both info and status.
        mSp.edit().clear().commit();
    }

    private <T> T read(String key, Class<T> cls) {
        String json = mSp.getString(key, null);
        // Missing or empty JSON yields null rather than an object with default fields.
        return TextUtils.isEmpty(json) ? null : mGson.fromJson(json, cls);
    }
}
