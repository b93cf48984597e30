/*
 * Holds three strings for one trend entry: from, linkUrl and appId, each with a plain getter and
 * setter.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 动态：发布者、链接、应用
 */
public class Trends implements Serializable {

    private String from;
    /**
     * linkUrl is stored as given; nothing here checks that it is a well-formed URL.
     */
    private String linkUrl;
    private String appId;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
