/*
 * Holds what a group's home page shows: feed ids, source, icon, name, pinyin, background, member
 * count, category fields, enroll type, group number, a deletion marker and the viewer's identity.
 * All fields go through plain setters with no validation or conversion. The only derived value is
 * isInGroup, which passes identity unchanged to GroupCheckUtils. A change to how identity is
 * stored or filled therefore also changes the joined check the page relies on.
 */
package com.syvero.forum.bean;

import com.syvero.forum.utils.GroupCheckUtils;

import java.io.Serializable;

/**
 * 小组主页的信息
 */
public class ForumMainBean implements Serializable {

    /**
     * feedId and cardFeedId are separate values; neither is derived from the other here.
     */
    private String feedId;
    private String cardFeedId;
    private String groupSource;
    private String iconUrl;
    /**
     * The only field the class interprets itself, and only through isInGroup.
     */
    private String identity;
    /**
     * A primitive int, unlike the string member count in ForumMainForumInfo, so an unset count
     * reads as 0 and cannot be told from a real zero.
     */
    private int members;
    private String name;
    private String pinyin;
    private String background;
    private String bbsType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String enrollType;
    private String groupNo;
    /**
     * Kept as a string, not a boolean, so callers must compare its text rather than test it
     * directly.
     */
    private String isDel;
    private String subTitle;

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

    public String getGroupSource() {
        return groupSource;
    }

    public void setGroupSource(String groupSource) {
        this.groupSource = groupSource;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * 身份 1、2、3 为已加入
     */
    public boolean isInGroup() {
        // Hands the raw identity string to GroupCheckUtils, so any change to which identities
        // count as joined belongs there, not in this bean.
        return GroupCheckUtils.isInGroup(identity);
    }
}
