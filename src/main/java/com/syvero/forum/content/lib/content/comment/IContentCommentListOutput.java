/*
 * Result of a comment list request: the loaded page of ContentCommentBean items plus a boxed
 * status code.
 */
package com.syvero.forum.content.lib.content.comment;

import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;

import java.util.List;

/**
 * 评论列表结果
 */
public interface IContentCommentListOutput {

    List<ContentCommentBean> getCommentList();

    Integer getStatus();
}
