/*
 * Serializable announcement with id, title, body and update time. The id and time are boxed Long,
 * so they are null when absent, and callers that unbox them must check for null first.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class ForumAnnouncementBean implements Serializable {

    private Long contentId;
    private String title;
    private String content;
    private Long updateTime;

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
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

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
