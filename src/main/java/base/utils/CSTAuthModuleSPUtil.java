package base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tutils.TAppManager;

/**
 * 实名认证模块的本地数据，按需载入内存
 */
public class CSTAuthModuleSPUtil {
    private static final String SP_NAME = "cst_auth_module";
    private static volatile CSTAuthModuleSPUtil mInstance;
    private final SharedPreferences mSp;

    private CSTAuthModuleSPUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static CSTAuthModuleSPUtil getInstance() {
        if (mInstance == null) {
            synchronized (CSTAuthModuleSPUtil.class) {
                if (mInstance == null) {
                    mInstance = new CSTAuthModuleSPUtil(TAppManager.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 退出登录时释放内存中的认证数据，下次使用时重新载入
     */
    public void release() {
        synchronized (CSTAuthModuleSPUtil.class) {
            mInstance = null;
        }
    }

    /**
     * 登录时记下当前用户
     */
    public void saveUser(String userId, String userToken, String personToken, String mobile) {
        mSp.edit().putString("userId", userId).putString("userToken", userToken)
                .putString("personToken", personToken).putString("mobile", mobile).commit();
    }

    public String getUserId() {
        return mSp.getString("userId", "");
    }

    public String getUserToken() {
        return mSp.getString("userToken", "");
    }

    public String getPersonToken() {
        return mSp.getString("personToken", "");
    }

    public String getMobile() {
        return mSp.getString("mobile", "");
    }

    /**
     * 退出登录时清除
     */
    public void clear() {
        mSp.edit().clear().commit();
    }
}
