/*
 * Registers TConvertVoiceSubjects.onCreate, looked up as a public method taking one Application,
 * under the ApplicationTopic.onCreate topic with the SubCollector singleton.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.st.TConvertVoiceSubjects;

public final class Subject_fb152dd6e170 {
  public Subject_fb152dd6e170() throws Throwable {
    SubCollector.getInstance().addSubject("ApplicationTopic.onCreate",new MqSubjectHolder(false,TConvertVoiceSubjects.class,TConvertVoiceSubjects.class.getMethod("onCreate",Application.class),"application","android.app.Application"));
  }
}
