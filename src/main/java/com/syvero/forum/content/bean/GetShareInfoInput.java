/*
 * Request for a topic's share data; the three ids are independent strings with no defaults.
 * ToonTrends has fields with the same three names, so the values can be copied from a topic.
 */
package com.syvero.forum.content.bean;

/**
 * 获取分享信息
 */
public class GetShareInfoInput {

    private String rssId;

    private String feedId;

    private String contentId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
