/*
 * Delete-comment input built from a comment id and a feed id; a content id is not carried.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentInput;

/**
 * 删除评论的参数
 */
public class ContentCommentInput implements IContentCommentInput {

    private String commentId;
    private String feedId;

    /**
     * Argument order is commentId first, then feedId, the reverse of the getter order in
     * IContentCommentInput, so swapped strings compile silently.
     */
    public ContentCommentInput(String commentId, String feedId) {
        this.commentId = commentId;
        this.feedId = feedId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    /**
     * 评论由commentId确定，不带内容id
     */
    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }
}
