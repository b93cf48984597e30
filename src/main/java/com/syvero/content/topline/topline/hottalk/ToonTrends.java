/*
 * One raw trend from TrendsContentListBean. contentId and showType are plain fields, while
 * rssContent holds the body as JSON text that a caller must parse before use.
 */
package com.syvero.content.topline.topline.hottalk;

/**
 * 一条动态, rssContent为其内容的JSON文本
 */
public class ToonTrends {
    private String contentId;
    private int showType;
    private String rssContent;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }
}
