/*
 * Describes one group member's card: avatar, card feedId, tag, permission type, title and
 * subtitle, the user id, and create and update times. All are held as Strings and set one at a
 * time.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 一个成员
 */
public class TNPGroupCardOutput implements Serializable {

    private String avatar;
    private String cardFeedId;
    /**
     * createTime and updateTime are plain Strings with no parsing or format check, so their format
     * is whatever the producer wrote.
     */
    private String createTime;
    private String groupMemberTag;
    /**
     * permissionType is a String rather than an enum, so any value, or null, can be stored and
     * callers must compare it themselves.
     */
    private String permissionType;
    private String subTitle;
    private String title;
    private String updateTime;
    /**
     * userId is a String here, while TNPInviteMemberInputForm keeps its member user id as a long.
     */
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
