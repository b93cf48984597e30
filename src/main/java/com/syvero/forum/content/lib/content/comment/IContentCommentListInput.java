/*
 * Paging parameters for a comment list request: start and end id bounds, a line value, and the
 * owning ids.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论列表的参数，endId为已加载的最后一条评论id
 */
public interface IContentCommentListInput {

    String getStartId();

    String getEndId();

    String getLine();

    String getRssId();

    String getContentId();
}
