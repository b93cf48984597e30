/*
 * Serializable snapshot of a post being reported: content id, subscription id, post id and picture
 * list. The fields use plain accessors, and the list is stored as given, not copied, so later
 * changes made by the caller show up here.
 */
package com.welreren.content.business.report;

import java.io.Serializable;
import java.util.List;

/**
 * 举报动态内容: 内容id、订阅id、动态id和图片
 */
public class TrendsReportBean implements Serializable {

    private String contentId;

    private String rssId;

    private String trendsId;

    /**
     * Serializing this bean requires the list's runtime class to be Serializable too.
     */
    private List<String> pics;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
