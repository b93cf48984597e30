/*
 * Result of a face check, exposing the password and card flags, user name, toon number and toon
 * card as strings through getters only.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 人脸核验结果
 */
public class FaceCheckOutput {

    private String passwordFlag;
    private String username;
    private String toonNo;
    private String toonCard;
    private String cardFlag;

    public String getPasswordFlag() {
        return passwordFlag;
    }

    public String getUsername() {
        return username;
    }

    public String getToonNo() {
        return toonNo;
    }

    public String getToonCard() {
        return toonCard;
    }

    public String getCardFlag() {
        return cardFlag;
    }
}
