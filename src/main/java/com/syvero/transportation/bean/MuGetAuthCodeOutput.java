/*
 * Response holding userPlatAuthCode, url and data as strings. A field left unset stays null, so an
 * absent auth code reads as null.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * 支付平台授权：有userPlatAuthCode时直接下单，否则把其余字段作为表单提交到授权页url
 */
public class MuGetAuthCodeOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userPlatAuthCode;
    private String url;
    private String data;

    public String getUserPlatAuthCode() {
        return userPlatAuthCode;
    }

    public String getUrl() {
        return url;
    }
}
