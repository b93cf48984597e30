/*
 * Serializable result of opening an account, exposing only the userIdNo it returns.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * 开户结果
 */
public class MuOpenAccountOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userIdNo;

    public String getUserIdNo() {
        return userIdNo;
    }
}
