/*
 * Hooks forum setup into application events received through @Subject topics. On app creation it
 * sets up the shared app context. On login it saves other info and, if a user is present, starts
 * ForumInitService and blocks until that service releases the latch. On logout it closes the
 * database before emptying the cache.
 */
package com.syvero.forum.provider;

import android.app.Application;
import android.content.Context;

import com.prinoren.annotation.mq.Subject;
import com.syvero.forum.app.ForumInitService;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.app.ContentInitManager;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.login.util.LoginUtils;

import java.util.concurrent.CountDownLatch;

@RouterModule(scheme = "toon", host = "forumInit")
public class ForumInitProvider extends ContentInitManager {
    @Subject("ApplicationTopic.onCreate")
    public void onCreate(Application application) {
        if (application == null) {
            return;
        }
        AppContextUtils.initApp(application);
    }

    @RouterPath("/loginEvent")
    @Subject("System.loginEvent")
    public boolean loginEvent(Application application) {
        if (application == null) {
            return false;
        }
        Context context = application.getApplicationContext();

        saveOtherInfo(context);

        // Login setup stops here, returning false, when no user bean is available. saveOtherInfo
        // has already run by this point.
        if (LoginUtils.getInstance().getUserBean() == null) {
            return false;
        }

        // The latch starts at one and is held only by the service, so await returns only after the
        // service counts it down. The calling thread stays blocked until then.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        new ForumInitService(countDownLatch).startService();

        try {
            // An interrupt ends the wait early and is swallowed, so the method still returns true
            // even though setup may not have finished.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        return true;
    }

    @RouterPath("/clearCache")
    @Subject("System.logoutEvent")
    public void logoutEvent() {
        // 清除本地数据
        DBManager.getInstance().closeDB();
        // The database is closed first and only then is the cache emptied.
        emptyChache();

    }
}
