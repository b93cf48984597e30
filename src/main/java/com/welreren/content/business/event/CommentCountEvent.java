/*
 * Immutable event carrying a host id, its new comment count and a tag string.
 */
package com.welreren.content.business.event;

/**
 * 某内容的评论数变化
 */
public class CommentCountEvent {

    public final String hostId;

    public final int commentCount;

    public final String tag;

    public CommentCountEvent(String hostId, int commentCount, String tag) {
        this.hostId = hostId;
        this.commentCount = commentCount;
        this.tag = tag;
    }
}
