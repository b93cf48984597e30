/*
 * Request body for the bank card check, filled through setters. Only the ID number can be read
 * back; the other three fields are write-only here.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 银行卡四要素：姓名、身份证号、银行卡号、银行预留手机号
 */
public class CheckBankInfoInput {

    private String certName;
    private String certNo;
    private String bankNo;
    private String mobile;

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
