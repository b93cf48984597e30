/*
 * Reads the logged-in user from UserModuleRouter, either directly or asynchronously with the
 * result passed to a LoginCallBack. The singleton is created without locks through an
 * AtomicReference. loginAsyc fetches on the io scheduler and calls back on the Android main
 * thread, turning a null user into a failure.
 */
package com.welreren.content.business.login;

import com.welreren.content.business.login.bean.UserBean;
import com.welreren.content.business.router.UserModuleRouter;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhenixLoginManager {

    private static final AtomicReference<PhenixLoginManager> INSTANCE = new AtomicReference<>();

    /**
     * If two threads race, both may construct an instance, but only the one that wins
     * compareAndSet is stored; the loser drops its own, and the loop rereads and returns the
     * winner.
     */
    public static PhenixLoginManager getInstance() {
        for (; ; ) {
            PhenixLoginManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }

            instance = new PhenixLoginManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private PhenixLoginManager() {

    }

    public void loginAsyc(final LoginCallBack loginCallBack) {

        Observable<UserBean> observable = Observable.create(new Observable.OnSubscribe<UserBean>() {
            @Override
            public void call(Subscriber<? super UserBean> subscriber) {
                if (subscriber == null) {
                    return;
                }
                // Runs on an io thread because of the subscribeOn below, so the router lookup
                // stays off the main thread.
                UserBean user = getLoginUser();
                subscriber.onNext(user);
                subscriber.onCompleted();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loginCallBack.fail(throwable);
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        if (loginCallBack == null) {
                            return;
                        }
                        // A missing user is reported as fail with a Throwable whose message is
                        // USER IS NULL, not through onError.
                        if (userBean == null) {
                            loginCallBack.fail(new Throwable("USER IS NULL"));
                        } else {
                            loginCallBack.success(userBean);
                        }
                    }
                });
    }

    /**
     * Synchronous and uncached: each call asks UserModuleRouter again on the caller's thread.
     */
    public UserBean getLoginUser() {
        UserBean user = UserModuleRouter.getUserInfo();
        return user;
    }

    public interface LoginCallBack {
        void success(UserBean userBean);

        void fail(Throwable throwable);
    }
}
