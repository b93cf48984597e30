/*
 * Carries the ids and scroll hints needed to open a content detail screen. Fields are set either
 * through the five-argument constructor or one by one through setters.
 */
package com.syvero.forum.content.lib.content.bean;

/**
 * 打开内容详情的参数
 */
public class ContentDetailAssistBean {

    private String feedId;
    private String trendsId;
    private String rssId;
    /**
     * -1 表示没有要滚动到的媒体
     */
    private int mediaIndex = -1;
    /**
     * 非0 表示打开后滚动到评论/点赞tab
     */
    private int scrollToTab;

    /**
     * Leaves every id null, mediaIndex at -1 and scrollToTab at 0, so an instance built this way
     * asks for no media and no tab scroll.
     */
    public ContentDetailAssistBean() {
    }

    /**
     * Overwrites the -1 default with whatever mediaIndex is passed, so a caller that wants no
     * media target must pass -1 explicitly; passing 0 targets the first media.
     */
    public ContentDetailAssistBean(String feedId, String trendsId, String rssId, int mediaIndex, int scrollToTab) {
        this.feedId = feedId;
        this.trendsId = trendsId;
        this.rssId = rssId;
        this.mediaIndex = mediaIndex;
        this.scrollToTab = scrollToTab;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public int getMediaIndex() {
        return mediaIndex;
    }

    public void setMediaIndex(int mediaIndex) {
        this.mediaIndex = mediaIndex;
    }

    public int getScrollToTab() {
        return scrollToTab;
    }

    public void setScrollToTab(int scrollToTab) {
        this.scrollToTab = scrollToTab;
    }
}
