/*
 * Registers three CustomHomePageLifeCycle methods with the shared SubCollector under topic keys:
 * clearCache for logout, loginInit for login and applicationInit for application creation. Each
 * method is found by reflection while the constructor runs, so a missing public method escapes the
 * constructor as an exception.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.customhomepage.CustomHomePageLifeCycle;

import java.util.Map;

public final class Subject_25bb1256e422 {

    public Subject_25bb1256e422() throws Throwable {
         SubCollector.getInstance().addSubject("System.logoutEvent",new  MqSubjectHolder(false, CustomHomePageLifeCycle.class, CustomHomePageLifeCycle.class.getMethod("clearCache"), "", ""));

         // The name string and the type string list the same two parameters, in the same order as
         // the Class array used for the lookup.
         SubCollector.getInstance().addSubject("System.loginEvent",new  MqSubjectHolder(false, CustomHomePageLifeCycle.class, CustomHomePageLifeCycle.class.getMethod("loginInit", new Class[]{Application.class, Map.class}), "application,params", "android.app.Application,java.util.Map"));

         SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new  MqSubjectHolder(false, CustomHomePageLifeCycle.class, CustomHomePageLifeCycle.class.getMethod("applicationInit", new Class[]{Application.class}), "application", "android.app.Application"));

    }
}
