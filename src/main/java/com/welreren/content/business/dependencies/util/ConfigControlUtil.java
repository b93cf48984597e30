/*
 * Lets the host app supply a custom loading view by naming its class in the string resource
 * "config_loading_class_path". getLoadingStatus reports whether that resource is non-empty.
 * getConfigLoading loads the named class by reflection and passes it to SpecialStartActivitiesUtil
 * to build the view for the given Activity. One lazily created instance is shared, and a positive
 * status is cached in a static flag.
 */
package com.welreren.content.business.dependencies.util;

import android.app.Activity;
import android.text.TextUtils;

import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.view.ConfigLoadingView;

/**
 * @describe 针对配置的管理
 */

public class ConfigControlUtil {

    private static volatile ConfigControlUtil mInstance = null;
    /**
     * Once set to true it stays true for the life of the process. A false result is checked again
     * on every call.
     */
    private static boolean CONFIG_LOADING;

    private ConfigControlUtil() {

    }

    /**
     * Uses double-checked locking. The volatile field ensures other threads see a fully
     * constructed instance.
     */
    public static ConfigControlUtil getInstance() {
        if (null == mInstance) {
            synchronized (ConfigControlUtil.class) {
                if (null == mInstance) {
                    mInstance = new ConfigControlUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 加载动画的状态是否设置
     */
    public boolean getLoadingStatus() {
        if (!CONFIG_LOADING) {
            try {
                // An empty string comes back when the resource is missing, so pathLoading is false
                // then.
                boolean pathLoading = !TextUtils.isEmpty(getStringIdentifier("config_loading_class_path"));
                if (pathLoading) {
                    CONFIG_LOADING = true;
                }
            } catch (Exception e) {
                e.getStackTrace();
                return false;
            }
        }
        return CONFIG_LOADING;
    }

    /**
     * 获取加载动画的view视图
     */
    public ConfigLoadingView getConfigLoading(Activity content) {
        ConfigLoadingView loadingView = null;
        try {
            // Returns null if the class is missing, the lookup throws, or the built object is not
            // a ConfigLoadingView, because the failed cast is caught here.
            loadingView = (ConfigLoadingView) getClass(getStringIdentifier("config_loading_class_path"), content);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return loadingView;
    }

    /**
     * 获取String字符类
     */
    private String getStringIdentifier(String value) {
        String resource = "";
        try {
            // getIdentifier returns 0 when no string of that name exists, which leaves the result
            // as an empty string.
            int resourceId = AppContextUtils.getAppContext().getResources().getIdentifier(value, "string", AppContextUtils.getAppContext().getPackageName());
            if (resourceId != 0) {
                resource = AppContextUtils.getAppContext().getResources().getString(resourceId);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return resource;
    }

    private Object getClass(String className, Activity content) {
        Class s = null;
        try {
            // If the class is not found, s stays null, and null is passed on to
            // getCurrentVersionView.
            s = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(s, content);
    }
}
