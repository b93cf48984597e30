/*
 * Registers UITemplateApp.onCreate(Application) for ApplicationTopic.onCreate, recording its
 * single parameter as application of type android.app.Application.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.ui.template.bottom.tab.UITemplateApp;

public final class Subject_e7a304d18aee {
  public Subject_e7a304d18aee() throws Throwable {
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,UITemplateApp.class,UITemplateApp.class.getMethod("onCreate",Application.class),"application","android.app.Application"));
  }
}
