/*
 * Input for deleting a comment, which needs only that comment's id.
 */
package com.welreren.content.business.comment;

/**
 * 删除评论的输入
 */
public interface IContentCommentDeleteInput {

    String getCommentId();
}
