/*
 * Event payload that names a deleted topic by its contentId; a plain holder that
 * EventDispatcher.register can subscribe to by class.
 */
package com.syvero.forum.content.content.bean;

/**
 * 主题已被删除的事件
 */
public class EventForumContentDelete {

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
