/*
 * Three lifecycle hooks: app creation loads helper data, main-screen creation tries a login for
 * every local temail off the main thread, and returning to the foreground reloads sessions.
 */
package com.garlatro.global;

import android.app.Application;

import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.helper.HelperDialog;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.push.ConnectivityReceiver;
import com.syvero.tdispatcher.TaskDispatcher;
import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * 应用和主界面的生命周期: 预取助手配置, 主界面起来后登录我的temail, 回到前台时刷新会话
 */
public class GarlatroSubjects {

    public void onCreate(Application application) {
        HelperDialog.initHelperData();
    }

    public void mainOnCreate() {
        // Logins run one after another on an IO thread, which keeps reading the list and the login
        // work off the UI thread.
        TaskDispatcher.postIOThread(new Runnable() {
            @Override
            public void run() {
                for (String temail : new TmailInitManager().getTemails()) {
                    ConnectivityReceiver.tryLogin(temail);
                }
            }
        });
    }

    public void foregroundBackgroundChaned(boolean isForeground) {
        if (isForeground) {
            // Only the move to the foreground triggers a reload; going to the background does
            // nothing.
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(true));
        }
    }
}
