/*
 * Handles three message topics bound by @Subject. Application start creates the home and affair
 * preference stores, login initialises AppConfig, and logout clears the file cache. Each handler
 * returns true.
 */
package com.syvero.customhomepage;

import android.app.Application;

import com.prinoren.annotation.mq.Subject;
import com.syvero.customhomepage.affair.util.AffairPreferencesUtil;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.util.FileCacheUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;

import java.util.Map;

/**
 * 首页模块的生命周期：应用启动、登录后加载用户与组织数据、退出时清除缓存
 */
public class CustomHomePageLifeCycle {
    private static final String TAG = "CustomHomePageLifeCycle";

    @Subject("ApplicationTopic.onCreate")
    public boolean applicationInit(Application application) {
        // 首页与办事页的本地存储在应用启动时建好
        HomePreferencesUtil.getInstance();
        AffairPreferencesUtil.getInstance();
        return true;
    }

    @Subject("System.loginEvent")
    public boolean loginInit(Application application, Map params) {
        // A failure inside AppConfig init is logged with its exception and swallowed, so login
        // handling still returns true.
        try {
            AppConfig.newInstance().init();
        } catch (Exception e) {
            LogFactory.getInstance().e(TAG, "loginInit: " + e.getMessage(), e);
        }
        return true;
    }

    @Subject("System.logoutEvent")
    public boolean clearCache() {
        FileCacheUtil.clear();
        return true;
    }
}
