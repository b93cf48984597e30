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
}
