/*
 * Subscribes TUserConfigUnregister.clearData(Application, Map) to the logout topic through the
 * shared SubCollector.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.welreren.tuser.common.TUserConfigUnregister;

import java.util.Map;

public final class Subject_37c16343659b {

    public Subject_37c16343659b() throws Throwable {
         // The type string keeps the Map's generic arguments, which erasure removes from the Class
         // array that getMethod matches against.
         SubCollector.getInstance().addSubject("System.logoutEvent",new  MqSubjectHolder(false, TUserConfigUnregister.class, TUserConfigUnregister.class.getMethod("clearData", new Class[]{Application.class, Map.class}), "application,params", "android.app.Application,java.util.Map<java.lang.String,java.lang.Object>"));

    }
}
