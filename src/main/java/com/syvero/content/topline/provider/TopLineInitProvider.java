/*
 * Handlers bound by @Subject to application and login topics. App creation passes the Application
 * to AppContextUtils.initApp, login and main-screen creation call the inherited saveOtherInfo with
 * an application context, and logout calls the inherited emptyChache. Null arguments to onCreate
 * and loginEvent end the call early.
 */
package com.syvero.content.topline.provider;

import android.app.Application;

import com.prinoren.annotation.mq.Subject;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.app.ContentInitManager;

public class TopLineInitProvider extends ContentInitManager {

    @Subject("ApplicationTopic.onCreate")
    public void onCreate(Application application) {
        if(application == null){
            return;
        }
        AppContextUtils.initApp(application);
    }

    @Subject("System.loginEvent")
    public void loginEvent(Application context) {
        if(context == null){
            return;
        }
        saveOtherInfo(context.getApplicationContext());
    }

    @Subject("System.logoutEvent")
    public void logoutEvent() {
        emptyChache();
    }

    @Subject("MainOnCreate")
    public void mainOnCreate(){
        saveOtherInfo(AppContextUtils.getAppContext());
    }
}
