/*
 * Registers CSTAuthSDK's no-argument clearCache for System.logoutEvent and its
 * loginInit(Application, Map) for System.loginEvent with the shared SubCollector.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.toonauth.CSTAuthSDK;

import java.util.Map;

public final class Subject_9d2d432010ae {
  public Subject_9d2d432010ae() throws Throwable {
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,CSTAuthSDK.class,CSTAuthSDK.class.getMethod("clearCache"),"",""));
    // The names string application,params lines up by position with Application.class and
    // Map.class in the lookup.
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,CSTAuthSDK.class,CSTAuthSDK.class.getMethod("loginInit",Application.class,Map.class),"application,params","android.app.Application,java.util.Map"));
  }
}
