/*
 * Subscribes four TopLineInitProvider methods to the shared SubCollector, one each for logout,
 * application creation, login and MainOnCreate. Lookups run in order, so a missing method stops
 * the constructor after the earlier addSubject calls have already been made.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.content.topline.provider.TopLineInitProvider;

public final class Subject_98e910594e14 {

    public Subject_98e910594e14() throws Throwable {
         SubCollector.getInstance().addSubject("System.logoutEvent",new  MqSubjectHolder(false, TopLineInitProvider.class, TopLineInitProvider.class.getMethod("logoutEvent"), "", ""));

         SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new  MqSubjectHolder(false, TopLineInitProvider.class, TopLineInitProvider.class.getMethod("onCreate", new Class[]{Application.class}), "application", "android.app.Application"));

         // Unlike the login handlers in the other subject classes, this one takes only the
         // Application, so each list has a single entry.
         SubCollector.getInstance().addSubject("System.loginEvent",new  MqSubjectHolder(false, TopLineInitProvider.class, TopLineInitProvider.class.getMethod("loginEvent", new Class[]{Application.class}), "application", "android.app.Application"));

         SubCollector.getInstance().addSubject("MainOnCreate",new  MqSubjectHolder(false, TopLineInitProvider.class, TopLineInitProvider.class.getMethod("mainOnCreate"), "", ""));

    }
}
