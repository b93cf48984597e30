/*
 * Loads the tab template from assets when "ApplicationTopic.onCreate" is published with the
 * Application.
 */
package com.ui.template.bottom.tab;

import android.app.Application;

import com.prinoren.annotation.mq.Subject;

/**
 * 主界面模板的初始化：应用启动时读入模板
 */
public class UITemplateApp {

    @Subject("ApplicationTopic.onCreate")
    public void onCreate(Application application) {
        UITemplateModel.load(application);
    }
}
