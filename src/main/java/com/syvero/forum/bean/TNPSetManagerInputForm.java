/*
 * Describes a manager change in a group: the group's feedId and groupName, the acting card's feed
 * id and user id, a permissionType, and the card being updated by feed id, name and user id.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 设置管理员请求
 */
public class TNPSetManagerInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    /**
     * userId, permissionType and updateUserId are boxed Long, so they can be null; unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long userId;
    private String groupName;
    private Long permissionType;
    /**
     * The update fields mirror cardFeedId and userId for the second card, with updateCardName
     * added; nothing here checks that the two cards differ.
     */
    private String updateCardFeedId;
    private String updateCardName;
    private Long updateUserId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Long permissionType) {
        this.permissionType = permissionType;
    }

    public String getUpdateCardFeedId() {
        return updateCardFeedId;
    }

    public void setUpdateCardFeedId(String updateCardFeedId) {
        this.updateCardFeedId = updateCardFeedId;
    }

    public String getUpdateCardName() {
        return updateCardName;
    }

    public void setUpdateCardName(String updateCardName) {
        this.updateCardName = updateCardName;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }
}
