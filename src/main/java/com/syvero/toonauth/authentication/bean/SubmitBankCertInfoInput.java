/*
 * Request body that pairs the bank check's verify token with the SMS code the user typed, both set
 * through setters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 提交银行卡认证
 */
public class SubmitBankCertInfoInput {

    private String verifyToken;
    private String smsCode;

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
