/*
 * Subscribes UITemplateApp.onCreate(Application) to the application-creation topic; the reflective
 * lookup throws out of the constructor if that public method is absent.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.ui.template.bottom.tab.UITemplateApp;

public final class Subject_42f06988a027 {

    public Subject_42f06988a027() throws Throwable {
         SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new  MqSubjectHolder(false, UITemplateApp.class, UITemplateApp.class.getMethod("onCreate", new Class[]{Application.class}), "application", "android.app.Application"));

    }
}
