/*
 * Read-only roll notice module. It holds display settings (content style, icon, tag state), a
 * module-level link given as a type, URL and app, and the list of rolling items, each with its own
 * link.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 滚动通知模块
 */
public class HomepageRollBaseBean implements Serializable {

    /**
     * contentStyle, tagState and linkType are primitive ints, so absent values read as 0.
     */
    private int contentStyle;
    private String contentIcon;
    private int tagState;
    private int linkType;
    private String linkUrl;
    private FirstPageInfo appInfo;
    private List<HomepageRollBean> rollDatas;

    public int getContentStyle() {
        return contentStyle;
    }

    public String getContentIcon() {
        return contentIcon;
    }

    public int getTagState() {
        return tagState;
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

    public List<HomepageRollBean> getRollDatas() {
        return rollDatas;
    }
}
