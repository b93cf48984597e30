/*
 * When the application-created topic fires, initializes the iFlytek speech service once with the
 * id from the voice_xunfei_id resource.
 */
package com.syvero.st;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;
import com.prinoren.annotation.mq.Subject;
import com.syvero.voicetotext.R;

/**
 * 语音转文字模块：应用启动时用讯飞 appid 初始化语音服务
 */
public class TConvertVoiceSubjects {

    @Subject("ApplicationTopic.onCreate")
    public void onCreate(Application application) {
        // The id is passed as a key=value parameter string.
        SpeechUtility.createUtility(application, "appid=" + application.getString(R.string.voice_xunfei_id));
    }
}
