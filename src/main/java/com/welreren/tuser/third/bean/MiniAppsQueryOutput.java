/*
 * Serializable bean with three string fields, userType, encryptStr and transObject. Each has a
 * plain getter and setter with no checks, so a field that is never set stays null.
 */
package com.welreren.tuser.third.bean;

import java.io.Serializable;

public class MiniAppsQueryOutput implements Serializable {
    private String userType;
    private String encryptStr;
    private String transObject;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEncryptStr() {
        return encryptStr;
    }

    public void setEncryptStr(String encryptStr) {
        this.encryptStr = encryptStr;
    }

    public String getTransObject() {
        return transObject;
    }

    public void setTransObject(String transObject) {
        this.transObject = transObject;
    }

}
