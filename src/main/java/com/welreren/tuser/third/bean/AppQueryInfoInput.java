/*
 * Write-only request body: callers set the token and the login type, and nothing here reads them
 * back.
 */
package com.welreren.tuser.third.bean;

/**
 * 用第三方(小程序)返回的 token 登录的参数
 */
public class AppQueryInfoInput {
    private String token;
    private int loginType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
