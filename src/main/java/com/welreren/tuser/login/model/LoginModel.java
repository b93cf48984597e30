/*
 * Password-login model that calls the user service and turns its meta-and-body pair into either
 * the body or an RxError.
 */
package com.welreren.tuser.login.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.welreren.tuser.common.TNPUserService;
import com.welreren.tuser.common.tnp.LoginInput;
import com.welreren.tuser.common.tnp.RegisterOutput;
import com.welreren.tuser.login.contract.UserLoginByPwdContract;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel implements UserLoginByPwdContract.Model {

    /**
     * A missing meta gives type -1 with code "-1". A code other than "0" gives type 1 with the
     * server code and message; e.g. "1001" becomes RxError(1, "1001", message). Only "0" passes
     * the body on, which may itself be null.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> bean) {
        if (bean.first == null) {
            return Observable.error(RxError.create(-1, "-1"));
        }
        if (!TextUtils.equals(bean.first.getCode(), "0")) {
            return Observable.error(RxError.create(1, bean.first.getCode(), bean.first.getMessage()));
        }
        return Observable.just(bean.second);
    }

    @Override
    public Observable<RegisterOutput> loginByPwd(LoginInput input) {
        // flatMap lets a failed meta end the stream with onError instead of emitting an item.
        return TNPUserService.loginByPwd(input)
                .flatMap(new Func1<Pair<MetaBean, RegisterOutput>, Observable<RegisterOutput>>() {
                    @Override
                    public Observable<RegisterOutput> call(Pair<MetaBean, RegisterOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }
}
