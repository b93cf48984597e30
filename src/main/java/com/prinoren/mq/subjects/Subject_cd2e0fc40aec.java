/*
 * Registers nine handlers from four classes with the SubCollector singleton. They cover
 * OnCdtpConnectionTopic events, application creation, a foreground/background change topic and
 * MainOnCreate. Three separate holders are built for the OnCdtpConnectionTopic.onLoginResp topic,
 * in the order MQReceiver, DNSLoadingCompleteSubjects, ContactSubjects. Every lookup uses exact
 * parameter classes, so a change to any target's signature makes getMethod throw and stops the
 * constructor at that call.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.garlatro.contact.export.contactexport.ContactSubjects;
import com.garlatro.global.DNSLoadingCompleteSubjects;
import com.garlatro.global.GarlatroSubjects;
import com.garlatro.user.MQReceiver;

public final class Subject_cd2e0fc40aec {
  public Subject_cd2e0fc40aec() throws Throwable {
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new MqSubjectHolder(false,MQReceiver.class,MQReceiver.class.getMethod("onLoginResp",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onDisconnect",new MqSubjectHolder(false,MQReceiver.class,MQReceiver.class.getMethod("onDisconnect",int.class,String.class),"code,desc","int,java.lang.String"));
    // The single boolean parameter is recorded as isForeground with the type name boolean,
    // matching the primitive boolean.class lookup.
    SubCollector.getInstance().addSubject("System.foregroundBackgroundChaned",new MqSubjectHolder(false,GarlatroSubjects.class,GarlatroSubjects.class.getMethod("foregroundBackgroundChaned",boolean.class),"isForeground","boolean"));
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,GarlatroSubjects.class,GarlatroSubjects.class.getMethod("onCreate",Application.class),"application","android.app.Application"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLogoutResp",new MqSubjectHolder(false,MQReceiver.class,MQReceiver.class.getMethod("onLogoutResp",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onConnect",new MqSubjectHolder(false,MQReceiver.class,MQReceiver.class.getMethod("onConnect"),"",""));
    SubCollector.getInstance().addSubject("MainOnCreate",new MqSubjectHolder(false,GarlatroSubjects.class,GarlatroSubjects.class.getMethod("mainOnCreate"),"",""));
    // This is a second holder for the onLoginResp topic, looked up with the same String and int
    // parameters as the MQReceiver handler.
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new MqSubjectHolder(false,DNSLoadingCompleteSubjects.class,DNSLoadingCompleteSubjects.class.getMethod("onDNSStaus",String.class,int.class),"temail,code","java.lang.String,int"));
    SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new MqSubjectHolder(false,ContactSubjects.class,ContactSubjects.class.getMethod("onLoginResp",String.class,int.class),"temail,code","java.lang.String,int"));
  }
}
