/*
 * Registers handlers from four classes with the shared SubCollector: startup topics go to
 * GarlatroSubjects, connection events go to MQReceiver, and login responses go to three different
 * classes. Every handler is located with getMethod against an exact parameter list, so a renamed
 * method or a changed signature makes the constructor throw. The comma-separated name and type
 * strings mirror each Class array position by position.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.garlatro.contact.export.contactexport.ContactSubjects;
import com.garlatro.global.DNSLoadingCompleteSubjects;
import com.garlatro.global.GarlatroSubjects;
import com.garlatro.user.MQReceiver;

public final class Subject_c904e66b37a1 {

    public Subject_c904e66b37a1() throws Throwable {
         SubCollector.getInstance().addSubject("MainOnCreate",new  MqSubjectHolder(false, GarlatroSubjects.class, GarlatroSubjects.class.getMethod("mainOnCreate"), "", ""));

         SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new  MqSubjectHolder(false, GarlatroSubjects.class, GarlatroSubjects.class.getMethod("onCreate", new Class[]{Application.class}), "application", "android.app.Application"));

         // Integer.TYPE is the primitive int class, so only an int parameter matches here, not an
         // Integer. The type string says "int" to match.
         SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new  MqSubjectHolder(false, MQReceiver.class, MQReceiver.class.getMethod("onLoginResp", new Class[]{String.class, Integer.TYPE}), "temail,code", "java.lang.String,int"));

         SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLogoutResp",new  MqSubjectHolder(false, MQReceiver.class, MQReceiver.class.getMethod("onLogoutResp", new Class[]{String.class, Integer.TYPE}), "temail,code", "java.lang.String,int"));

         // The same login-response topic is used again for ContactSubjects. Each addSubject call
         // passes its own holder, so one topic carries several handlers.
         SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new  MqSubjectHolder(false, ContactSubjects.class, ContactSubjects.class.getMethod("onLoginResp", new Class[]{String.class, Integer.TYPE}), "temail,code", "java.lang.String,int"));

         // The parameter order is reversed here, int then String, and both strings follow that
         // order: "code,desc" with "int,java.lang.String".
         SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onDisconnect",new  MqSubjectHolder(false, MQReceiver.class, MQReceiver.class.getMethod("onDisconnect", new Class[]{Integer.TYPE, String.class}), "code,desc", "int,java.lang.String"));

         // An empty Class array looks up the no-argument overload, which is the same as calling
         // getMethod with no types.
         SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onConnect",new  MqSubjectHolder(false, MQReceiver.class, MQReceiver.class.getMethod("onConnect", new Class[0]), "", ""));

         // This DNS handler sits under the login-response topic with the same (String, int)
         // signature. The method name onDNSStaus must be kept exactly as spelled for the lookup to
         // succeed.
         SubCollector.getInstance().addSubject("OnCdtpConnectionTopic.onLoginResp",new  MqSubjectHolder(false, DNSLoadingCompleteSubjects.class, DNSLoadingCompleteSubjects.class.getMethod("onDNSStaus", new Class[]{String.class, Integer.TYPE}), "temail,code", "java.lang.String,int"));

         // Boolean.TYPE matches only a primitive boolean parameter; the topic key is passed
         // exactly as written.
         SubCollector.getInstance().addSubject("System.foregroundBackgroundChaned",new  MqSubjectHolder(false, GarlatroSubjects.class, GarlatroSubjects.class.getMethod("foregroundBackgroundChaned", new Class[]{Boolean.TYPE}), "isForeground", "boolean"));

    }
}
