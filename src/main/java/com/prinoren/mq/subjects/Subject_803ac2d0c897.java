/*
 * Registers seven handlers with the SubCollector singleton: four from GarlaTroUserReceiver bound
 * to OnCdtpConnectionTopic events, and three from TrustAuthSDK bound to the application create,
 * login and logout topics. Each registration builds an MqSubjectHolder from the owning class, a
 * public Method looked up by name and exact parameter classes, and matching comma-separated
 * parameter-name and type-name strings. Registrations run in constructor order, so a missing
 * method aborts the constructor partway and the earlier calls stay made.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.trusted.authentication.trustauth.Receiver.GarlaTroUserReceiver;
import com.syvero.trusted.authentication.trustauth.TrustAuthSDK;

import java.util.Map;

public final class Subject_803ac2d0c897 {
  public Subject_803ac2d0c897() throws Throwable {
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLogoutResp",new MqSubjectHolder(false,GarlaTroUserReceiver.class,GarlaTroUserReceiver.class.getMethod("onLogoutResp",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onConnect",new MqSubjectHolder(false,GarlaTroUserReceiver.class,GarlaTroUserReceiver.class.getMethod("onConnect"),"",""));
    SubCollector.getInstance().addSubject("System.loginEvent",new MqSubjectHolder(false,TrustAuthSDK.class,TrustAuthSDK.class.getMethod("loginInit",Application.class,Map.class),"application,params","android.app.Application,java.util.Map"));
    // The parameter order here is int then String, the reverse of the login and logout responses,
    // and the names string follows that order as code,desc.
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onDisconnect",new MqSubjectHolder(false,GarlaTroUserReceiver.class,GarlaTroUserReceiver.class.getMethod("onDisconnect",int.class,String.class),"code,desc","int,java.lang.String"));
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,TrustAuthSDK.class,TrustAuthSDK.class.getMethod("onCreate",Application.class),"application","android.app.Application"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new MqSubjectHolder(false,GarlaTroUserReceiver.class,GarlaTroUserReceiver.class.getMethod("onLoginResp",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("System.logoutEvent",new MqSubjectHolder(false,TrustAuthSDK.class,TrustAuthSDK.class.getMethod("clearCache"),"",""));
  }
}
