/*
 * Describes one app or link on a group's home page: an id, icon, link URL, name, an integer type
 * and an add flag. Every accessor reads or writes its field directly with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组主页的一个应用或链接
 */
public class ForumMainAppsItem implements Serializable {

    private String appId;
    private String icon;
    private String linkUrl;
    private String name;
    /**
     * A primitive int, so an item whose type is never set reads as 0.
     */
    private int type;
    /**
     * A primitive boolean, so it reads as false until setAdd(true) is called.
     */
    private boolean add;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
