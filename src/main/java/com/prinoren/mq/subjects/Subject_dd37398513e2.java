/*
 * Subscribes ToonApplication.onCreate(Application) to the application-creation topic through the
 * shared SubCollector; a missing method makes construction throw.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.launcher.basic.ToonApplication;

public final class Subject_dd37398513e2 {

    public Subject_dd37398513e2() throws Throwable {
         SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new  MqSubjectHolder(false, ToonApplication.class, ToonApplication.class.getMethod("onCreate", new Class[]{Application.class}), "application", "android.app.Application"));

    }
}
