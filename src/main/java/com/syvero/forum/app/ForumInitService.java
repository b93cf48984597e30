/*
 * Startup step run after login. It opens the database for the logged-in user's id, then fetches
 * the user's groups on an IO thread and hands them to the feed module. The latch is counted down
 * when the fetch completes or fails, so a thread waiting on it goes on either way.
 */
package com.syvero.forum.app;

import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tlog.TLog;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.login.util.LoginUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 登录后打开用户的数据库并同步我的小组(小组也交给名片模块保存), 完成(或失败)后放行 latch
 */
public class ForumInitService {

    private static final String TAG = ForumInitService.class.getSimpleName();

    private final CountDownLatch mLatch;

    public ForumInitService(CountDownLatch latch) {
        mLatch = latch;
    }

    public void startService() {
        // Runs first and synchronously on the caller's thread, before the request is subscribed.
        DBManager.getInstance().initDB(AppContextUtils.getAppContext(), LoginUtils.getInstance().getId());
        new GroupModel().getMyForum()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MyForumResult>() {
                    @Override
                    public void onCompleted() {
                        mLatch.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and not rethrown. Counting down here as well keeps a
                        // waiting thread from blocking forever.
                        TLog.logE(TAG, "sync my forum failed: " + e);
                        mLatch.countDown();
                    }

                    @Override
                    public void onNext(MyForumResult result) {
                        // the synced groups are feeds too: the feed module keeps them
                        new ForumFeedModuleRouter().addOrUpdateFeedList(new ArrayList<TNPFeed>(result.getMyGroupList()));
                    }
                });
    }
}
