/*
 * One member found by a search, with avatar, card, name, time, tag, permission, title and user
 * fields, all held as strings. Each property is a plain get and set pair with no conversion or
 * checks, so numeric-looking values such as userId or permissionType must be parsed by the caller.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 搜索到的成员
 */
public class TNPSearchGroupMemberOutput implements Serializable {

    private String avatar;
    private String avatarId;
    private String cardFeedId;
    private String cardId;
    private String cardName;
    private String createTime;
    private String groupMemberTag;
    private String nickname;
    private String permissionType;
    /**
     * subTitle and subtitle are two separate fields that differ only by letter case; each has its
     * own getter and setter, and nothing here copies one into the other, so code must read the one
     * that was actually filled.
     */
    private String subTitle;
    private String subtitle;
    private String title;
    /**
     * userId is a String here, while TNPSetManagerInputForm keeps user ids as Long, so passing one
     * into the other needs a parse such as Long.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
