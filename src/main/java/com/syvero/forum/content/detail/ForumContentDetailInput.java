/*
 * Request input for forum detail calls, holding a content id, a feed id and a status flag. The
 * content id doubles as the rss id, and the trends id is always null. The boolean constructor maps
 * true to VALUE_STATUS_ENABLE (1) and false to VALUE_STATUS_DISABLE (0). The detail model posts
 * the whole object as the body for its top and essential requests.
 */
package com.syvero.forum.content.detail;

import com.syvero.forum.content.lib.content.detail.IContentDetailInput;

public class ForumContentDetailInput implements IContentDetailInput{
    public final static int VALUE_STATUS_DISABLE = 0;
    public final static int VALUE_STATUS_ENABLE = 1;

    private String feedId;
    /**
     * Boxed so that it can stay null when the no-argument constructor or a null Integer is used.
     */
    private Integer status;
    private String contentId;

    public ForumContentDetailInput() {}

    public ForumContentDetailInput(String contentId, String feedId, Integer status) {
        this.feedId = feedId;
        this.status = status;
        this.contentId = contentId;
    }

    public ForumContentDetailInput(String contentId, String feedId, boolean enable) {
        this.feedId = feedId;
        this.status = enable ? VALUE_STATUS_ENABLE : VALUE_STATUS_DISABLE;
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getRssId() {
        // Returns the content id, so setContentId changes the rss id the model sends as well.
        return this.contentId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public String getTrendsId() {
        // Always null, so code that reads the trends id from this input gets nothing.
        return null;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
