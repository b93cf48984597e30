package com.syvero.network.common.bean;

/**
 * Signed search request: the fields that ToonNetUtils.getSortParams signs.
 */
public class TNPSearchInput {
    private String data;
    private String appId;
    private String timestamp;

    public String getData() {
        return data;
    }

    public String getAppId() {
        return appId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
