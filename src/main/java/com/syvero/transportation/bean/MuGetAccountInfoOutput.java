/*
 * Account response with eight string fields. Only userIdNo, avaBalance and accountStatus have
 * getters; the rest have setters only. The fixed serialVersionUID keeps the serialized id stable
 * when the class is edited.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * 交通账户信息，余额avaBalance以分计，accountStatus为"00"时账户正常
 */
public class MuGetAccountInfoOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userIdNo;
    /**
     * Cents as text: "1250" parsed and divided by 100 gives 12.50.
     */
    private String avaBalance;
    /**
     * Compared as text, where "00".equals(status) also copes with a null status.
     */
    private String accountStatus;
    private String accountNo;
    private String accountType;
    private String mobile;
    private String userId;
    private String version;

    public String getUserIdNo() {
        return userIdNo;
    }

    public void setUserIdNo(String userIdNo) {
        this.userIdNo = userIdNo;
    }

    public String getAvaBalance() {
        return avaBalance;
    }

    public void setAvaBalance(String avaBalance) {
        this.avaBalance = avaBalance;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
