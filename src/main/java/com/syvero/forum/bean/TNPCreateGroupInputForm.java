/*
 * Carries the values for a new group as plain mutable properties: a card feed id, name, spread
 * title, logo and background picture, bbs type, broadcast category, enroll type and an Author.
 * Each getter returns exactly what its setter stored, with no defaults, trimming or validation, so
 * unset fields stay null.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 创建小组请求
 */
public class TNPCreateGroupInputForm implements Serializable {

    /**
     * Kept apart from author; nothing here ties this id to the Author object or checks that the
     * two agree.
     */
    private String cardFeedId;
    private String name;
    private String spreadTitle;
    private String groupLogo;
    private String backgroundPic;
    private String bbsType;
    private String broadcastCategory;
    private String enrollType;
    /**
     * Holds the Author reference itself, not a copy, so changes made to that object after
     * setAuthor show through getAuthor.
     */
    private Author author;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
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

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
