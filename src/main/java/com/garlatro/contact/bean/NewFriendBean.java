/*
 * Serializable bean for one friend request. It holds two parallel sets of fields, each with its
 * own getters and setters. The talker fields describe the other side: address, name, avatar and an
 * int avatar type. The my fields describe the local user in the same way. applyMsg holds the
 * message sent with the request.
 */
package com.garlatro.contact.bean;

import java.io.Serializable;

/**
 * 一条加好友的申请: 对方和我的名片、申请的话
 */
public class NewFriendBean implements Serializable {

    /**
     * Fields for the other party; the my* fields below mirror them for the local user.
     */
    private String talkerTmail;
    private String talkerName;
    private String talkerAvatar;
    /**
     * An int code, left as is; nothing here interprets it.
     */
    private int talkerAvatarType;
    private String myTmail;
    private String myName;
    private String myAvatar;
    private int myAvatarType;
    /**
     * Free text entered with the request; may be null when none was given.
     */
    private String applyMsg;

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public String getTalkerName() {
        return talkerName;
    }

    public void setTalkerName(String talkerName) {
        this.talkerName = talkerName;
    }

    public String getTalkerAvatar() {
        return talkerAvatar;
    }

    public void setTalkerAvatar(String talkerAvatar) {
        this.talkerAvatar = talkerAvatar;
    }

    public int getTalkerAvatarType() {
        return talkerAvatarType;
    }

    public void setTalkerAvatarType(int talkerAvatarType) {
        this.talkerAvatarType = talkerAvatarType;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public void setMyAvatar(String myAvatar) {
        this.myAvatar = myAvatar;
    }

    public int getMyAvatarType() {
        return myAvatarType;
    }

    public void setMyAvatarType(int myAvatarType) {
        this.myAvatarType = myAvatarType;
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }
}
