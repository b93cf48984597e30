/*
 * Request bean for the desktop skin that carries only the user's phone number.
 */
package com.syvero.skin.bean;

import java.io.Serializable;

/**
 * 获取桌面皮肤的请求
 */
public class SkinResInput implements Serializable {

    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
