/*
 * MVP contract for password login. The model turns a LoginInput into an observable of the
 * logged-in user's data. The view exposes an optional router promise. The presenter logs in,
 * handles activity results and opens registration with a mobile number.
 */
package com.welreren.tuser.login.contract;

import android.content.Intent;

import com.solbeto.router.VPromise;
import com.welreren.tuser.common.base.view.IBaseExtraView;
import com.welreren.tuser.common.base.view.IBasePresenter;
import com.welreren.tuser.common.tnp.LoginInput;
import com.welreren.tuser.common.tnp.RegisterOutput;

import rx.Observable;

/**
 * 描述：密码登录
 */
public interface UserLoginByPwdContract {

    interface Model {
        Observable<RegisterOutput> loginByPwd(LoginInput input);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 通过 SDK 打开登录页时传入的 promise，没有时为 null
         */
        VPromise getPromise();
    }

    interface Presenter extends IBasePresenter {
        void loginWithPwd(String countryCode, String mobile, String pwd);

        void dealBackData(int requestCode, int resultCode, Intent data);

        void openRegister(String mobile);
    }
}
