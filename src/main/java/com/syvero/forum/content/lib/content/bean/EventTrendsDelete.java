package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;

/**
 * Event payload for a deletion, either of one trend by its numeric id or of an rss item by its
 * string id; the constructor used decides which id is set.
 */
public class EventTrendsDelete implements Serializable{
    private Long trendsId;
    private String rssId;
    /**
     * Stays false with the trend-id constructor; only the rss-id constructor sets it true, though
     * the setter can change it later.
     */
    private boolean isDeleteRss = false;

    public EventTrendsDelete(Long trendsId) {
        this.trendsId = trendsId;
    }

    public EventTrendsDelete(String rssId) {
        this.rssId = rssId;
        isDeleteRss = true;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public boolean isDeleteRss() {
        return isDeleteRss;
    }

    public void setDeleteRss(boolean deleteRss) {
        isDeleteRss = deleteRss;
    }
}
