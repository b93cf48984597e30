package com.syvero.network.common.bean;

/**
 * Signed open-search request: the fields that ToonNetUtils.getSortParams signs.
 */
public class OpenSearchInput {
    private String appKey;
    private String timestamp;
    private String data;

    public String getAppKey() {
        return appKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getData() {
        return data;
    }
}
