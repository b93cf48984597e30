/*
 * Identifies one comment to delete by feed, content and comment id.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 删除评论的参数
 */
public interface IContentCommentInput {

    String getFeedId();

    String getContentId();

    String getCommentId();
}
