/*
 * Extends the router's TNPFeed with card fields keyed by feedId. Most fields have both a getter
 * and a setter. userId and comId have only getters, and socialLevel, consumeLevel, exchangeMode
 * and reserved have only setters, so those four can be written but not read back through this
 * class.
 */
package com.welreren.content.business.dependencies.bean;

/**
 * 名片(feed)：个人名片 c_、组织名片 o_、员工名片 s_、群组 g_ 开头的 feedId
 */
public class TNPFeed extends com.welreren.toon.router.provider.feed.TNPFeed {

    private String feedId;

    private String avatarId;

    private String userId;

    private String comId;

    private String titlePinYin;

    private String birthday;

    private String keyword;

    private String tag;

    private String serviceLevel;

    private String socialLevel;

    private String consumeLevel;

    /**
     * exchangeMode is a primitive int and reads 0 until set, while every String field here reads
     * null until set.
     */
    private int exchangeMode;

    private String version;

    private String reserved;

    /**
     * count is kept as a String rather than a number, so any arithmetic on it needs a parse first,
     * and a null count must be checked before that.
     */
    private String count;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    /**
     * Nothing in this class assigns userId or comId, so through this class they read as null
     * unless filled in some other way.
     */
    public String getUserId() {
        return userId;
    }

    public String getComId() {
        return comId;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
