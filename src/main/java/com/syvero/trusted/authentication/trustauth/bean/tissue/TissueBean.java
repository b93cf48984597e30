/*
 * Holds one temail with its base64 certificate and the password that importTissues passes along
 * with it to the chat module.
 */
package com.syvero.trusted.authentication.trustauth.bean.tissue;

/**
 * 一个temail的证书(base64)和保护证书的密码
 */
public class TissueBean {
    private String temail;
    private String certificate;
    private String password;

    public String getTemail() {
        return temail;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getPassword() {
        return password;
    }
}
