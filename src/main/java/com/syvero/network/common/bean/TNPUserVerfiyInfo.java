/*
 * Write-only holder for the device, platform, app version, ticket and user credentials: it has no
 * getters, so its fields can leave the object only through reflection, such as JSON serialization.
 */
package com.syvero.network.common.bean;

/**
 * The user's identity sent as authKey with the legacy requests and uploads.
 */
public class TNPUserVerfiyInfo {
    /**
     * Every field starts null, and any field not set stays null.
     */
    private String deviceId;
    private String platform;
    private String platformVersion;
    private String ticket;
    private String userId;
    private String userToken;
    private String appVersion;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
