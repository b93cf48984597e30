/*
 * Registers FeedStore.loginEvent(Application) for "System.loginEvent". It runs on the publishing
 * thread and takes only the application value.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.phoenix.provider.feed.FeedStore;

public final class Subject_bd0644907301 {
  public Subject_bd0644907301() throws Throwable {
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,FeedStore.class,FeedStore.class.getMethod("loginEvent",Application.class),"application","android.app.Application"));
  }
}
