/*
 * Request body carrying only the verify token from the bank card check.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 向银行预留手机号发验证码
 */
public class SendSmsCodeToBankMobileInput {

    private String verifyToken;

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
