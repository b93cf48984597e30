package base.utils;

import android.content.Context;

import com.syvero.tutils.TAppManager;

/**
 * 实名认证模块取应用的Context
 */
public class CSTAuthModuleAppContextUtils {

    public static Context getAppContext() {
        return TAppManager.getContext();
    }
}
