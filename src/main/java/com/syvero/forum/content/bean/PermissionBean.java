/*
 * The role is kept as a string code, so for example "2" marks an administrator and must be
 * compared as text.
 */
package com.syvero.forum.content.bean;

/**
 * 当前用户与小组的关系：身份(1组长 2管理员 3成员)及在小组中的名片
 */
public class PermissionBean {

    private String permission;

    private String feedId;

    /**
     * Typed as Object, so callers cast or convert it to the card type they expect; nothing here
     * checks the type.
     */
    private Object feed;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Object getFeed() {
        return feed;
    }

    public void setFeed(Object feed) {
        this.feed = feed;
    }
}
