/*
 * Carries three strings, toonNo, uniqueId and userAuthToken, through getters and setters. The
 * explicit serialVersionUID keeps the stream id from being recomputed when the class is edited.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * H5传入的通号、用户唯一标识与授权token
 */
public class LocalToonProtocolDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String toonNo;
    private String uniqueId;
    private String userAuthToken;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }
}
