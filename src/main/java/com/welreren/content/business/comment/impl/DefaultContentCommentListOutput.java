/*
 * Read-only response body of the comment list. With no setters, its fields are filled by
 * deserialization.
 */
package com.welreren.content.business.comment.impl;

import com.welreren.content.business.comment.bean.ContentComment;

import java.util.List;

/**
 * 评论列表接口返回: 评论总数、本页评论、是否还有更多(1为有)
 */
public class DefaultContentCommentListOutput {

    private int counter;

    private List<ContentComment> commentList;

    /**
     * Boxed Long, so it is null when absent. Check for null before comparing it with 1.
     */
    private Long hasMore;

    public int getCounter() {
        return counter;
    }

    public List<ContentComment> getCommentList() {
        return commentList;
    }

    public Long hasMore() {
        return hasMore;
    }
}
