/*
 * Performs a token login and reports the outcome through ILoginCallBack. The request from
 * LoginModel runs on the Rx io scheduler and its result is delivered on the Android main thread. A
 * returned user counts as logged in only if both its identity id and identity token are non-null.
 * Each subscription is added to one CompositeSubscription held per manager instance.
 */
package com.welreren.content.business.login;

import com.welreren.content.business.login.bean.UserBean;
import com.welreren.content.business.login.interfaces.ILoginCallBack;
import com.welreren.content.business.login.model.LoginModel;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginManager {

    /**
     * Collects every login subscription made by this instance; phenixLogin adds to it right after
     * subscribing.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public void doLogin(String token, ILoginCallBack callBack) {
        phenixLogin(token, callBack);
    }


    private void phenixLogin(final String token, final ILoginCallBack callBack) {
        Observable<UserBean> observable = new LoginModel().login(token);
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Request errors, JSON parsing exceptions and the RxError for a null meta all
                    // end here, so the callback sees only onLoginFailed and never a cause.
                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onLoginFailed();
                        }
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        if (userBean != null) {
                            String identityId = userBean.getIdentityId();
                            String identityToken = userBean.getIdentityToken();
                            // Example: an id of 42 with a null token fails here, even though a
                            // bean arrived.
                            if (null != identityId && identityToken != null) {
                                if (callBack != null) {
                                    callBack.onLoginSuccess(userBean);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onLoginFailed();
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onLoginFailed();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
