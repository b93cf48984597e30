/*
 * Process entry point that publishes ApplicationTopic.onCreate carrying itself under the key
 * application. The annotated onCreate(Application) overload subscribes to that topic and runs the
 * basic setup.
 */
package com.syvero.launcher.basic;

import android.app.Application;

import com.prinoren.annotation.mq.Subject;
import com.prinoren.mq.subjects.SubCollector;
import com.syvero.customization.ToonConfigs;
import com.syvero.flutter.FlutterManager;
import com.syvero.launcher.business.manager.ConfigManager;
import com.syvero.network.common.RouterManager;
import com.syvero.skin.utils.SkinUtils;
import com.syvero.tutils.TAppManager;

import java.util.HashMap;

/**
 * 应用入口：启动时发布 ApplicationTopic.onCreate，各模块(包括本类)在收到后完成初始化
 */
public class ToonApplication extends Application {

    private static ToonApplication sInstance;

    public static ToonApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before publishing, so getInstance is non-null inside any subscriber.
        sInstance = this;
        HashMap<String, Object> values = new HashMap<>();
        values.put("application", this);
        SubCollector.getInstance().publish("ApplicationTopic.onCreate", values);
    }

    /**
     * 先于任何界面：应用上下文、配置包、启动配置(tlauncher.json)、皮肤与 Flutter，并开始加载路由表
     */
    @Subject("ApplicationTopic.onCreate")
    public void onCreate(Application application) {
        // The cast throws ClassCastException if the published application is not a
        // ToonApplication.
        sInstance = (ToonApplication) application;
        // The steps run in this order, with TAppManager receiving the application before the
        // config and the later initializers.
        TAppManager.initApp(application);
        ToonConfigs.getInstance().init(application);
        ConfigManager.getInstance().initAndParse(application);
        SkinUtils.getInstance().init(application);
        FlutterManager.flutterInit(application);
        RouterManager.getBasicRouterIps();
    }
}
