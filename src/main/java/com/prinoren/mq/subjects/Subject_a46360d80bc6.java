/*
 * Registers four handlers: MessageListenerReceiver methods for the OnCdtpConnectionTopic login and
 * logout responses, and TNoticeBoxSDK methods for the System login and logout events. Each holder
 * pairs the class and a reflected public Method with parameter-name and type-name strings.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.tnoticebox.TNoticeBoxSDK;
import com.syvero.tnoticebox.receiver.MessageListenerReceiver;

import java.util.Map;

public final class Subject_a46360d80bc6 {
  public Subject_a46360d80bc6() throws Throwable {
    // Both response handlers take a String and then an int, which are recorded as temail,code with
    // the types java.lang.String,int.
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLogoutResp",new MqSubjectHolder(false,MessageListenerReceiver.class,MessageListenerReceiver.class.getMethod("onLogoutResp",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new MqSubjectHolder(false,MessageListenerReceiver.class,MessageListenerReceiver.class.getMethod("onLoginResp",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,TNoticeBoxSDK.class,TNoticeBoxSDK.class.getMethod("loginInit",Application.class,Map.class),"application,params","android.app.Application,java.util.Map"));
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,TNoticeBoxSDK.class,TNoticeBoxSDK.class.getMethod("clearCache"),"",""));
  }
}
