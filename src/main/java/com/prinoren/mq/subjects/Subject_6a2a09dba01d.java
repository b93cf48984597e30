/*
 * Registers two TConfigCenterInit methods with the SubCollector singleton: a handler taking one
 * Application for ApplicationTopic.onCreate, and a handler taking two arguments for
 * System.loginEvent.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.tconfigcenter.provider.TConfigCenterInit;

import java.util.Map;

public final class Subject_6a2a09dba01d {
  public Subject_6a2a09dba01d() throws Throwable {
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,TConfigCenterInit.class,TConfigCenterInit.class.getMethod("TConfigCenterApplicationInit",Application.class),"application","android.app.Application"));
    // The type string carries Map's generic arguments while getMethod takes raw Map.class; the
    // names string and the types string each hold two comma-separated entries.
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,TConfigCenterInit.class,TConfigCenterInit.class.getMethod("TConfigCenterLoginInEvent",Application.class,Map.class),"application,params","android.app.Application,java.util.Map<java.lang.String,java.lang.Object>"));
  }
}
