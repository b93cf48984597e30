/*
 * Pairs a feed id with a level string; it does not implement IContentDetailItemBean, so it is not
 * itself a detail row.
 */
package com.syvero.forum.content.lib.content.detail.bean;

/**
 * 作者在小组内的等级(cardProvider /getMultipleCardLevel)
 */
public class ContentDetailCardLevelBean {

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
