/*
 * Response holding the authorization page address in reqInfo, which is read only through its
 * getter.
 */
package com.syvero.transportation.bean;

/**
 * 授权页地址
 */
public class MuGetOAuthParamOutput {

    private String reqInfo;

    public String getReqInfo() {
        return reqInfo;
    }
}
