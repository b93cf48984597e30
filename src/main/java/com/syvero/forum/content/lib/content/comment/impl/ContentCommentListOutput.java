/*
 * Carries the result of a comment-list request: the comments, a status and a total count, each
 * filled through its setter.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b> 动态评论列表输出结果 </b>
 * </p>
 */
public class ContentCommentListOutput implements IContentCommentListOutput {

    /**
     * Starts as an empty list, so getCommentList returns non-null unless setCommentList is given
     * null.
     */
    protected List<ContentCommentBean> commentList = new ArrayList<>(1);
    /**
     * Boxed, so null means the value was never set.
     */
    private Integer status;
    private Integer commentCount;

    @Override
    public List<ContentCommentBean> getCommentList() {
        return commentList;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCommentList(List<ContentCommentBean> commentList) {
        this.commentList = commentList;
    }

    public Integer getCommentCount() {
        return commentCount;}

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
