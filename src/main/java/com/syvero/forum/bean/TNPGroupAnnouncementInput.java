/*
 * Carries a new announcement: the target feedId, its title and content, and a link described by
 * linkId and linkTitle. All five are plain strings with no length or emptiness checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 发布公告请求
 */
public class TNPGroupAnnouncementInput implements Serializable {

    private String feedId;
    private String title;
    private String content;
    /**
     * linkId and linkTitle are independent fields; nothing here requires them to be set together.
     */
    private String linkId;
    private String linkTitle;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }
}
