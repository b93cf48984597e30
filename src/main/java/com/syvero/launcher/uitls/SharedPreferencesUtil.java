package com.syvero.launcher.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tutils.TAppManager;

/**
 * 启动模块按用户保存的数据，注销时清空
 */
public class SharedPreferencesUtil {
    private static final String SP_NAME = "launcher_user_data";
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
        mSp.edit().clear().commit();
    }
}
