/*
 * Read-only holder for the user data returned after login or registration: user id, tokens,
 * country code, mobile, nickname and avatar. It has getters only, and TNPUserLoginOutput extends
 * it without adding fields.
 */
package com.welreren.tuser.common.tnp;

/**
 * 登录/注册成功后的用户数据
 */
public class RegisterOutput {
    private String userId;
    private String userToken;
    private String countryCode;
    private String mobile;
    private String nickName;
    private String avatar;
    private String personToken;

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPersonToken() {
        return personToken;
    }
}
