/*
 * Describes one group member: avatar, card id, introduction, nickname, permission type, user id,
 * create time and a member tag. All values are strings passed straight through the accessors with
 * no conversion. createTime therefore needs parsing before any date comparison or sorting.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组成员
 */
public class ParticipantMemberBean implements Serializable {

    private String avatar;
    /**
     * cardId and userId are separate fields; the bean never derives one from the other.
     */
    private String cardId;
    private String introduction;
    private String nickname;
    /**
     * Stored as text with no range check, so any value the source sends is kept.
     */
    private String permissionType;
    private String userId;
    /**
     * Text, not a date type, so string order may differ from time order.
     */
    private String createTime;
    /**
     * Free text, kept exactly as given.
     */
    private String groupMemberTag;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
