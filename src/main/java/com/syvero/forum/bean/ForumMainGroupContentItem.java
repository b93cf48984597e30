/*
 * Describes one group chat on a group's home page: a numeric app id, icon, member text, name and
 * URL, each read and written directly.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组主页的一个群聊
 */
public class ForumMainGroupContentItem implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0, unlike the string appId in ForumMainAppsItem.
     */
    private long appId;
    private String icon;
    /**
     * Member figure kept as text.
     */
    private String mems;
    private String name;
    private String url;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMems() {
        return mems;
    }

    public void setMems(String mems) {
        this.mems = mems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
