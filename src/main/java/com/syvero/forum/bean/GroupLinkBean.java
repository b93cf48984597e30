/*
 * Describes one group link: a numeric id, the group's id, an icon, a title and a URL, each read
 * and written directly.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组链接
 */
public class GroupLinkBean implements Serializable {

    /**
     * A primitive long, so an unset link reads as id 0. GroupLinkDelInput uses the same long id
     * plus string groupId pair.
     */
    private long id;
    private String groupId;
    private String icon;
    private String title;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
