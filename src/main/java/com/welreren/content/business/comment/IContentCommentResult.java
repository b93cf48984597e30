/*
 * Serializable snapshot of one comment's like state, like count and comment count. Boxed Boolean
 * and Integer allow each value to be null independently.
 */
package com.welreren.content.business.comment;

import java.io.Serializable;

/**
 * 评论页关闭时带回的评论状态, 字段为null表示未变化
 */
public interface IContentCommentResult extends Serializable {

    String getCommentId();

    Boolean getLikeStatus();

    Integer getLikeCount();

    Integer getCommentCount();
}
