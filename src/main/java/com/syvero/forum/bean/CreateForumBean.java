/*
 * Serializable form data for creating a group: the owning card feed id, name, subtitle, logo,
 * background, and category and enroll settings. All eight fields are strings set and read through
 * plain accessors with no checks, so any of them may be null or empty.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 创建小组填写的内容
 */
public class CreateForumBean implements Serializable {

    private String cardFeedId;
    private String forumName;
    private String forumSubTitle;
    private String forumLogo;
    private String background;
    /**
     * bbsType, broadcastCategory and enrollType are codes kept as text. Their valid values are not
     * defined in this class.
     */
    private String bbsType;
    private String broadcastCategory;
    private String enrollType;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumSubTitle() {
        return forumSubTitle;
    }

    public void setForumSubTitle(String forumSubTitle) {
        this.forumSubTitle = forumSubTitle;
    }

    public String getForumLogo() {
        return forumLogo;
    }

    public void setForumLogo(String forumLogo) {
        this.forumLogo = forumLogo;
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

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }
}
