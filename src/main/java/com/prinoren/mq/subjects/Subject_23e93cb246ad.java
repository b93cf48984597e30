/*
 * Registers two InteractLifeCycle methods with the SubCollector singleton, one for each of the
 * login and logout topics; both take no arguments, so their parameter-name and type-name strings
 * are empty.
 */
package com.prinoren.mq.subjects;

import com.syvero.interactive.InteractLifeCycle;

public final class Subject_23e93cb246ad {
  public Subject_23e93cb246ad() throws Throwable {
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,InteractLifeCycle.class,InteractLifeCycle.class.getMethod("clearCache"),"",""));
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,InteractLifeCycle.class,InteractLifeCycle.class.getMethod("getTags"),"",""));
  }
}
