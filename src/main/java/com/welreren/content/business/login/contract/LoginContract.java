/*
 * Declares login as an RxJava Observable that yields a UserBean for a given token.
 */
package com.welreren.content.business.login.contract;

import com.welreren.content.business.login.bean.UserBean;

import rx.Observable;

public interface LoginContract {

    Observable<UserBean> login(String token);
}
