/*
 * Topic interface for login and logout; its methods are called through a proxy from
 * LegoTopicProviders.get.
 */
package com.prinoren.core;

import android.app.Application;

import com.prinoren.annotation.mq.Topic;

import java.util.Map;

/**
 * 系统主题：登录、登出
 */
public interface LegoSystemTopics {

    /**
     * Publishes a map with the keys application and params; FeedStore's handler takes only
     * application.
     */
    @Topic(value = "System.loginEvent", args = "application,params")
    void loginEvent(Application application, Map<String, Object> params);

    @Topic(value = "System.logoutEvent", args = "application,params")
    void logoutEvent(Application application, Map<String, Object> params);
}
