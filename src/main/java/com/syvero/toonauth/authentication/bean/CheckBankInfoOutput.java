/*
 * Carries the single verify token returned by the bank card check.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 银行卡核验通过后发短信、提交用的凭证
 */
public class CheckBankInfoOutput {

    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }
}
