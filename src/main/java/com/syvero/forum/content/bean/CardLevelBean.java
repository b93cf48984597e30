/*
 * Plain carrier pairing a card's feedId with its level string inside a group; both fields start
 * null and change only through the setters.
 */
package com.syvero.forum.content.bean;

/**
 * 名片在小组内的等级
 */
public class CardLevelBean {

    private String feedId;

    private String level;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
