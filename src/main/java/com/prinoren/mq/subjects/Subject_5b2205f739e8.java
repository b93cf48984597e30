/*
 * Subscribes two CSTAuthSDK methods to the shared SubCollector: loginInit(Application, Map) for
 * the login topic and the no-argument clearCache for the logout topic.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.toonauth.CSTAuthSDK;

import java.util.Map;

public final class Subject_5b2205f739e8 {

    public Subject_5b2205f739e8() throws Throwable {
         SubCollector.getInstance().addSubject("System.loginEvent",new  MqSubjectHolder(false, CSTAuthSDK.class, CSTAuthSDK.class.getMethod("loginInit", new Class[]{Application.class, Map.class}), "application,params", "android.app.Application,java.util.Map"));

         // A method with no parameters passes empty strings for both the name list and the type
         // list.
         SubCollector.getInstance().addSubject("System.logoutEvent",new  MqSubjectHolder(false, CSTAuthSDK.class, CSTAuthSDK.class.getMethod("clearCache"), "", ""));

    }
}
