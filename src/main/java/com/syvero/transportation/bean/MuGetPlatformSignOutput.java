/*
 * Serializable certificate response whose fields are read through getters, with times and codes
 * kept as strings in the formats the class comment gives.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * 机构证书：时间均为自2017-01-01起的秒数，证书与用户标识为base64
 */
public class MuGetPlatformSignOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String endTime;
    private String expirationTime;
    private String olMaxConsume;
    private String platformCode;
    private String platformSign;
    private String qrIdentCode;
    private String signNo;
    private String userIdentCode;

    public String getEndTime() {
        return endTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getOlMaxConsume() {
        return olMaxConsume;
    }

    /**
     * olMaxConsume is the only field with a setter, so it is the one value a caller can replace
     * after the response is read; every other field stays as received.
     */
    public void setOlMaxConsume(String olMaxConsume) {
        this.olMaxConsume = olMaxConsume;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public String getQrIdentCode() {
        return qrIdentCode;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getUserIdentCode() {
        return userIdentCode;
    }
}
