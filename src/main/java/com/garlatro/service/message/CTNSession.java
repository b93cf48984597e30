/*
 * Serializable session between my address and one talker, which may be a person, a group or an
 * app. Every field is mutable and set by callers, and nothing here derives one field from another.
 * The defaults give an active (status 1) single chat (type 0) with no unread messages and a
 * contactType of 0, not the -1 "not fetched yet" marker.
 */
package com.garlatro.service.message;

import java.io.Serializable;

/**
 * 会话: 我的temail和对方(人、群或应用)之间, sessionId为"我的temail:对方temail"
 */
public class CTNSession implements Serializable {

    /**
     * Expected to be myTmail joined to talkerTmail with a colon: my address "a@x" and talker "b@y"
     * give "a@x:b@y". Nothing here builds it or checks it.
     */
    private String sessionId;
    private String myTmail;
    private String talkerTmail;
    /**
     * Display title, kept apart from the talker's address.
     */
    private String title;
    /**
     * 会话类型: 0 单聊, 1/4/5/6 群聊, 2 话题, 3 新的朋友
     */
    private int type;
    /**
     * 1 正常, 0 或 4096 已移除
     */
    private int status = 1;
    /**
     * Starts at 0; setUnreadCount overwrites the count instead of adding to it.
     */
    private int unreadCount;
    /**
     * lastMsgId, lastMsg and lastMsgTime describe the latest message; setting one leaves the other
     * two unchanged.
     */
    private String lastMsgId;
    private String lastMsg;
    private long lastMsgTime;
    /**
     * -1 对方的temail信息还没有取到
     */
    private int contactType;
    /**
     * Per-session flags that default to false; nothing here makes them depend on each other.
     */
    private boolean noDisturb;
    /**
     * The accessors are isVIP and setVIP, which differ in case from the field name.
     */
    private boolean vip;
    private boolean black;
    /**
     * The field is named isNew, while its setter is setNew.
     */
    private boolean isNew;
    private boolean suspicious;
    private boolean top;
    private boolean archive;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public boolean isVIP() {
        return vip;
    }

    public void setVIP(boolean vip) {
        this.vip = vip;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSuspicious() {
        return suspicious;
    }

    public void setSuspicious(boolean suspicious) {
        this.suspicious = suspicious;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }
}
