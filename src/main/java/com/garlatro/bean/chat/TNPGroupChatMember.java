/*
 * Serializable record of one group member: the member's and the group's temails, a title,
 * nickname, avatar id, card id and an admin flag. Setters store values as given, so strings stay
 * null until set and admin defaults to false.
 */
package com.garlatro.bean.chat;

import java.io.Serializable;

/**
 * 群成员
 */
public class TNPGroupChatMember implements Serializable {

    private String memberTmail;
    private String groupTmail;
    private String title;
    private String nickname;
    private String avatarId;
    /**
     * The card id is a String here, while the card beans hold card ids as int.
     */
    private String memberCardId;
    private boolean admin;

    public String getMemberTmail() {
        return memberTmail;
    }

    public void setMemberTmail(String memberTmail) {
        this.memberTmail = memberTmail;
    }

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getMemberCardId() {
        return memberCardId;
    }

    public void setMemberCardId(String memberCardId) {
        this.memberCardId = memberCardId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
