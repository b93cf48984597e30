/*
 * Registers FlutterHomePageLifeCycle's no-argument clearCache for System.logoutEvent; with no
 * parameters, both strings passed after the Method are empty.
 */
package com.prinoren.mq.subjects;

import com.example.flutter_homepage.common.FlutterHomePageLifeCycle;

public final class Subject_fbfbede7ae0a {
  public Subject_fbfbede7ae0a() throws Throwable {
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,FlutterHomePageLifeCycle.class,FlutterHomePageLifeCycle.class.getMethod("clearCache"),"",""));
  }
}
