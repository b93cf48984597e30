/*
 * Holds the logged-in user's token, country code, id and mobile; only userId can be read back.
 */
package com.syvero.launcher.business.bean;

/**
 * 当前登录用户
 */
public class LoginDataBean {
    private String userToken;
    private String countryCode;
    private String userId;
    private String mobile;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // Leaves out userToken, so logging the bean does not print the token.
        return "LoginDataBean{userId=" + userId + ", countryCode=" + countryCode + ", mobile=" + mobile + "}";
    }
}
