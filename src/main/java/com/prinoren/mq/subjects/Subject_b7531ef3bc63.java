/*
 * Registers ForumInitProvider handlers for the application creation, logout and login topics with
 * the SubCollector singleton.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.forum.provider.ForumInitProvider;

public final class Subject_b7531ef3bc63 {
  public Subject_b7531ef3bc63() throws Throwable {
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,ForumInitProvider.class,ForumInitProvider.class.getMethod("onCreate",Application.class),"application","android.app.Application"));
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,ForumInitProvider.class,ForumInitProvider.class.getMethod("logoutEvent"),"",""));
    // This login handler takes only an Application and no params Map, so the names string and the
    // types string each hold a single entry.
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,ForumInitProvider.class,ForumInitProvider.class.getMethod("loginEvent",Application.class),"application","android.app.Application"));
  }
}
