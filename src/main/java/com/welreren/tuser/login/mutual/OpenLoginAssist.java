/*
 * Opens the registration, code-login and forgotten-password pages. Each method hands the activity
 * and a fixed address key to OpenSettingAssist.openToonWebView, which shows the page.
 */
package com.welreren.tuser.login.mutual;

import android.app.Activity;
import android.os.Bundle;

import com.solbeto.router.VPromise;
import com.welreren.tuser.setting.mutual.OpenSettingAssist;

/**
 * 描述：注册、验证码登录、找回密码。这些页面是配置中心给出地址的网页
 */
public class OpenLoginAssist {

    public void openRegisterActivity(Activity activity, Bundle bundle) {
        new OpenSettingAssist().openToonWebView(activity, "USER_REGISTER_ADDRESS");
    }

    public void openLoginByCode(Activity activity, Bundle bundle) {
        new OpenSettingAssist().openToonWebView(activity, "USER_LOGIN_BY_CODE_ADDRESS");
    }

    /**
     * 登录页仍在，promise 由登录页关闭或登录成功时回复
     */
    public void openLoginByCode(Activity activity, Bundle bundle, VPromise promise) {
        openLoginByCode(activity, bundle);
    }

    public void openForgetInputPhoneNum(Activity activity, Bundle bundle) {
        new OpenSettingAssist().openToonWebView(activity, "USER_FORGET_PWD_ADDRESS");
    }
}
