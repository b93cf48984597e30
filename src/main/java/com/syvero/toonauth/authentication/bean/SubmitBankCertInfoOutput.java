/*
 * Result of submitting bank card certification, with the same flag, name, toon number and toon
 * card fields as the other verification results, all exposed as strings through getters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 银行卡认证结果
 */
public class SubmitBankCertInfoOutput {

    private String cardFlag;
    private String passwordFlag;
    private String certName;
    private String toonNo;
    private String toonCard;

    public String getCardFlag() {
        return cardFlag;
    }

    public String getPasswordFlag() {
        return passwordFlag;
    }

    public String getCertName() {
        return certName;
    }

    public String getToonNo() {
        return toonNo;
    }

    public String getToonCard() {
        return toonCard;
    }
}
