/*
 * Result of the ID card check: flags, name, toon number, several ids and a verify token, all
 * strings exposed through getters only.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 身份证核验结果
 */
public class CheckCardOutput {

    /**
     * Flags are strings rather than booleans, so callers compare their text values.
     */
    private String cardFlag;
    private String passwordFlag;
    private String certName;
    private String toonNo;
    private String validateId;
    private String autoId;
    private String personalId;
    private String toonCard;
    private String verifyToken;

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

    public String getValidateId() {
        return validateId;
    }

    public String getAutoId() {
        return autoId;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getToonCard() {
        return toonCard;
    }

    public String getVerifyToken() {
        return verifyToken;
    }
}
