/*
 * One rolling item inside a HomepageRollBaseBean: a title and its own link, given as a link type,
 * URL and app info.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 滚动条目
 */
public class HomepageRollBean implements Serializable {

    private String title;
    private int linkType;
    private String linkUrl;
    private FirstPageInfo appInfo;

    public String getTitle() {
        return title;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public FirstPageInfo getAppInfo() {
        return appInfo;
    }
}
