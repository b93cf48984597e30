/*
 * A mutable search hit that one class uses for contacts, groups, messages and files, so each hit
 * fills only the fields for its kind and leaves the rest null, 0 or false.
 * CdtpAllTypeSearchSubItem wraps a hit with its result type, and CdtpContactSearchBean groups
 * lists of hits. The class is Serializable, and both object types it nests, CdtpCard and
 * CdtpAllFileType, are Serializable too, so a whole hit can be serialized.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;

/**
 * 检索命中的一条: 联系人、群、会话中的消息或文件
 */
public class CdtpAllMiniElement implements Serializable {

    /**
     * 联系人的类型: 1 联系人, 4 应用, 5 邮箱
     */
    private int type;
    /**
     * A separate int from type, which describes the contact kind; it is 0 until set.
     */
    private int chatType;
    private String myTemail;
    /**
     * One of three address fields; whether temail, talkerTemail or groupTemail names the hit
     * depends on its kind, so read type first.
     */
    private String temail;
    private String talkerTemail;
    private String groupTemail;
    private String groupName;
    private String name;
    private String title;
    /**
     * The message sender and receiver, kept apart from the contact and session addresses above.
     */
    private String from;
    private String to;
    /**
     * msgId and sessionId are plain strings; nothing here checks that they belong together.
     */
    private String msgId;
    private String sessionId;
    private String content;
    /**
     * Epoch-style long that stays 0 until a setter assigns it.
     */
    private long lastMsgTime;
    private String avatar;
    /**
     * Paired with avatar, the same two values that ItemInfoBean carries for a list row.
     */
    private int avatarType;
    /**
     * False by default; only setPhoneContact changes it.
     */
    private boolean phoneContact;
    /**
     * Null until set; it holds the whole card rather than just a card id.
     */
    private CdtpCard myCard;
    /**
     * Null until set; holds the file name and size for file hits.
     */
    private CdtpAllFileType fileContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getMyTemail() {
        return myTemail;
    }

    public void setMyTemail(String myTemail) {
        this.myTemail = myTemail;
    }

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public String getTalkerTemail() {
        return talkerTemail;
    }

    public void setTalkerTemail(String talkerTemail) {
        this.talkerTemail = talkerTemail;
    }

    public String getGroupTemail() {
        return groupTemail;
    }

    public void setGroupTemail(String groupTemail) {
        this.groupTemail = groupTemail;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }

    public boolean isPhoneContact() {
        return phoneContact;
    }

    public void setPhoneContact(boolean phoneContact) {
        this.phoneContact = phoneContact;
    }

    public CdtpCard getMyCard() {
        return myCard;
    }

    public void setMyCard(CdtpCard myCard) {
        this.myCard = myCard;
    }

    public CdtpAllFileType getFileContent() {
        return fileContent;
    }

    public void setFileContent(CdtpAllFileType fileContent) {
        this.fileContent = fileContent;
    }
}
