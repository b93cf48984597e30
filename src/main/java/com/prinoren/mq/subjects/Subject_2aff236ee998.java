/*
 * Registers three CustomHomePageLifeCycle methods with the shared SubCollector, one for each of
 * logout, application creation and login. Each registration pairs the class and a reflectively
 * found public Method with comma-separated parameter-name and type-name strings that match the
 * method's signature.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.customhomepage.CustomHomePageLifeCycle;

import java.util.Map;

public final class Subject_2aff236ee998 {
  public Subject_2aff236ee998() throws Throwable {
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,CustomHomePageLifeCycle.class,CustomHomePageLifeCycle.class.getMethod("clearCache"),"",""));
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,CustomHomePageLifeCycle.class,CustomHomePageLifeCycle.class.getMethod("applicationInit",Application.class),"application","android.app.Application"));
    // The names string and the types string list their entries in the same order as getMethod's
    // parameter classes: application goes with Application, params goes with Map.
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,CustomHomePageLifeCycle.class,CustomHomePageLifeCycle.class.getMethod("loginInit",Application.class,Map.class),"application,params","android.app.Application,java.util.Map"));
  }
}
