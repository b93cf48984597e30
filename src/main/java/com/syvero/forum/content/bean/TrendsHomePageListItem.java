/*
 * Serializable row of a topic list, pairing the topic with the publisher's card and that card's
 * level string.
 */
package com.syvero.forum.content.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.io.Serializable;

/**
 * 列表中的一行：主题、发布者名片及其在小组内的等级
 */
public class TrendsHomePageListItem implements Serializable {

    private ToonTrends trends;
    private TNPFeed feed;
    private String feedLevel;

    public ToonTrends getTrends() {
        return trends;
    }

    public void setTrends(ToonTrends trends) {
        this.trends = trends;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getFeedLevel() {
        return feedLevel;
    }

    public void setFeedLevel(String feedLevel) {
        this.feedLevel = feedLevel;
    }

    /**
     * 发布者：取到名片时用名片，否则用主题自带的作者
     */
    public AuthorBean getAuthor() {
        if (feed != null) {
            // Builds a new AuthorBean on each call from the card's feedId, title and avatarId,
            // with null as the third argument; while a card is present, the topic's own author is
            // ignored.
            return new AuthorBean(feed.getFeedId(), feed.getTitle(), null, feed.getAvatarId());
        }
        // Without a card, falls back to the topic's author; returns null when there is no topic
        // either.
        return trends != null ? trends.getAuthor() : null;
    }
}
