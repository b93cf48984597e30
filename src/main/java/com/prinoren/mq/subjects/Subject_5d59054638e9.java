/*
 * Subscribes the no-argument FlutterHomePageLifeCycle.clearCache to the logout topic via the
 * shared SubCollector, with empty parameter strings.
 */
package com.prinoren.mq.subjects;

import com.example.flutter_homepage.common.FlutterHomePageLifeCycle;

public final class Subject_5d59054638e9 {

    public Subject_5d59054638e9() throws Throwable {
         SubCollector.getInstance().addSubject("System.logoutEvent",new  MqSubjectHolder(false, FlutterHomePageLifeCycle.class, FlutterHomePageLifeCycle.class.getMethod("clearCache"), "", ""));

    }
}
