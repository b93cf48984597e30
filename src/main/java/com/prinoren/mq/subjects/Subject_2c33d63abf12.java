/*
 * Registers ToonApplication.onCreate(Application) under ApplicationTopic.onCreate; if that public
 * method is missing, getMethod throws, and the constructor's throws Throwable passes the exception
 * on.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.launcher.basic.ToonApplication;

public final class Subject_2c33d63abf12 {
  public Subject_2c33d63abf12() throws Throwable {
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,ToonApplication.class,ToonApplication.class.getMethod("onCreate",Application.class),"application","android.app.Application"));
  }
}
