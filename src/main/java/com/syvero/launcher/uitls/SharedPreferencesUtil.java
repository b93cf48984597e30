/*
 * Singleton over a private per-user preferences file, opened once from the application context. It
 * keeps one map of drafts as Gson JSON under a single key and wipes the whole file on logout.
 */
package com.syvero.launcher.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.tutils.TAppManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动模块按用户保存的数据，注销时清空
 */
public class SharedPreferencesUtil {
    private static final String SP_NAME = "launcher_user_data";
    private static final String KEY_CARD_DETAIL_OFFICIAL = "card_detail_official";
    private static volatile SharedPreferencesUtil mInstance;
    private final SharedPreferences mSp;

    private SharedPreferencesUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesUtil(TAppManager.getContext());
                }
            }
        }
        return mInstance;
    }

    public void logout() {
        // clear() removes every key, drafts included; commit writes synchronously on the calling
        // thread.
        mSp.edit().clear().commit();
    }

    /**
     * 政务留言的草稿：单位id -> 留言内容，没有时为null
     */
    public Map<String, String> readCardDetailOfficial1() {
        String json = mSp.getString(KEY_CARD_DETAIL_OFFICIAL, "");
        // A missing key and the empty string written for a null map both return null here, not an
        // empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // strings.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public void writeCardDetailOfficialCache1(Map<String, String> drafts) {
        mSp.edit().putString(KEY_CARD_DETAIL_OFFICIAL, drafts == null ? "" : new Gson().toJson(drafts)).commit();
    }
}
