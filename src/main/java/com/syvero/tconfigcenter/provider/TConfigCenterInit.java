/*
 * Start-up and login hooks that both log the event and then ask the ConfigCenterProvider route to
 * fetch the app config list.
 */
package com.syvero.tconfigcenter.provider;

import android.app.Application;

import com.solbeto.router.AndroidRouter;
import com.syvero.tlog.TLog;

import java.util.Map;

/**
 * 配置中心在应用启动和登录时的处理(经消息主题调用)
 */
public class TConfigCenterInit {

    private static final String TAG = "TConfigCenterInit";

    public void TConfigCenterApplicationInit(Application application) {
        TLog.logI(TAG, "config center ready for " + application.getPackageName());
        // call() fires the route without reading any return value.
        AndroidRouter.open("toon", "ConfigCenterProvider", "/getListAppConfig").call();
    }

    public void TConfigCenterLoginInEvent(Application application, Map<String, Object> params) {
        TLog.logI(TAG, "config center login event, params " + params);
        // Login triggers the same fetch as start-up, so the list is fetched again after every
        // login.
        AndroidRouter.open("toon", "ConfigCenterProvider", "/getListAppConfig").call();
    }
}
