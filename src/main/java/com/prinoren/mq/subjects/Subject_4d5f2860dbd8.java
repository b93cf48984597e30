/*
 * Registers TUserConfigUnregister.clearData for the System.logoutEvent topic with the SubCollector
 * singleton.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.welreren.tuser.common.TUserConfigUnregister;

import java.util.Map;

public final class Subject_4d5f2860dbd8 {
  public Subject_4d5f2860dbd8() throws Throwable {
    // The type string spells out Map's generic arguments, while the reflective lookup uses raw
    // Map.class, because generics are erased at runtime.
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,TUserConfigUnregister.class,TUserConfigUnregister.class.getMethod("clearData",Application.class,Map.class),"application,params","android.app.Application,java.util.Map<java.lang.String,java.lang.Object>"));
  }
}
