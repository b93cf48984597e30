/*
 * Serializable contact record filed under one of my addresses. With its defaults, a new instance
 * is a normal (status 1) friend (relationType 0) of the person type (1). Only isNormal derives
 * anything, and it reads status alone; every other member is a plain get or set.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;

/**
 * 联系人: 我的temail(myTemail)名下的一个地址(temail)
 */
public class CdtpContact implements Serializable {

    /**
     * temail is the contact's address and myTemail is my own address it belongs to; both are
     * needed to identify the record.
     */
    private String temail;
    private String myTemail;
    private String name;
    /**
     * A separate sort or search key kept alongside name; nothing here keeps the two in step.
     */
    private String namePinyin;
    /**
     * The field and its accessors use the spelling "avartar", so code that looks up "avatar" won't
     * find it.
     */
    private String avartar;
    /**
     * An int with no default, so it stays 0 until set.
     */
    private int avatarType;
    /**
     * 1 联系人, 2 群, 4 应用, 5 邮箱
     */
    private int type = 1;
    /**
     * 0 已删除, 1 正常, 4096 已移除
     */
    private int status = 1;
    /**
     * 0 好友, 1 陌生人
     */
    private int relationType;
    /**
     * Its getter is getBlackStatus rather than isBlackStatus, which matters to code that finds
     * properties by name.
     */
    private boolean blackStatus;
    /**
     * An int flag, not a boolean; it is 0 until set.
     */
    private int isEmail;
    /**
     * Epoch-style long that stays 0 until set.
     */
    private long lastTime;
    private String org;
    private String title;
    private String cardContent;
    /**
     * Flags kept alongside the record and set only through their setters; no logic here reads
     * them.
     */
    private boolean checked;
    private boolean multirelation;
    private boolean vipStatus;

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public String getMyTemail() {
        return myTemail;
    }

    public void setMyTemail(String myTemail) {
        this.myTemail = myTemail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getAvartar() {
        return avartar;
    }

    public void setAvartar(String avartar) {
        this.avartar = avartar;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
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

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isNormal() {
        // Only status 1 counts as normal. For example, a deleted contact (0) and a removed one
        // (4096) both give false.
        return status == 1;
    }

    public boolean getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(boolean blackStatus) {
        this.blackStatus = blackStatus;
    }

    public int getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(int isEmail) {
        this.isEmail = isEmail;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMultirelation() {
        return multirelation;
    }

    public void setMultirelation(boolean multirelation) {
        this.multirelation = multirelation;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }
}
