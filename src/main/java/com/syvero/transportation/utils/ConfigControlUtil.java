/*
 * Decides whether the app build supplies a custom loading view, and creates that view on demand.
 * Both steps look up the string resource named "config_loading_class_path" through getIdentifier.
 * getLoadingStatus only tests that string for being non-empty, while getConfigLoading loads the
 * class it names and asks SpecialStartActivitiesUtil for an instance. The flag and the view are
 * kept in static fields, so once set they are shared by all callers.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.welreren.content.business.app.AppContextUtils;

public class ConfigControlUtil {
    /**
     * Latched to true once the resource is found and never reset, so later calls skip the lookup.
     */
    private static boolean CONFIG_LOADING;//加载页面
    /**
     * Cached after the first successful creation; a null result leaves it null, so the next call
     * tries again.
     */
    private static ConfigLoadingView configLoadingView = null;
    private static volatile ConfigControlUtil mInstance;
    private ConfigControlUtil() {
    }

    /**
     * Double-checked locking on the volatile mInstance creates exactly one instance.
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
     * 版本支持动态加载View
     * @return true:加载  false:不加载
     */
    public boolean getLoadingStatus() {
        if (!CONFIG_LOADING) {
            try {
                String loadingName = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(loadingName)){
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
     * 获取版本动态View
     */
    public ConfigLoadingView getConfigLoading(Activity context){
        if (null == configLoadingView) {
            try {
                // If the returned object is not a ConfigLoadingView, the cast throws
                // ClassCastException, which is caught and leaves the cache unchanged.
                configLoadingView = (ConfigLoadingView) getClass(getStringIdentifier("config_loading_class_path"), context);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return configLoadingView;
    }

    private String getStringIdentifier(String name) {
        String ret = "";
        try {
            int resId = AppContextUtils.getAppContext().getResources().getIdentifier(name,
                    "string", AppContextUtils.getAppContext().getPackageName());
            // getIdentifier returns 0 when no such string resource exists, in which case the empty
            // string is returned.
            if (0 != resId) {
                ret = AppContextUtils.getAppContext().getResources().getString(resId);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return ret;
    }


    private Object getClass(String className, Activity context) {
        Class<?> clazz = null;
        try {
            // If the class cannot be found, clazz stays null and is still passed on.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(clazz, context);
    }
}
