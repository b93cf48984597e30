/*
 * Write-only holder for the mobile number, country code and password used for password login,
 * filled through setters.
 */
package com.welreren.tuser.common.tnp;

/**
 * 密码登录的参数
 */
public class LoginInput {
    private String mobile;
    private String countryCode;
    private String pwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
