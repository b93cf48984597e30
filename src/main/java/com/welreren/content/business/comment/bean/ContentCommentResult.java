/*
 * Mutable IContentCommentResult. It is built with setters and read through the interface getters.
 */
package com.welreren.content.business.comment.bean;

import com.welreren.content.business.comment.IContentCommentResult;

/**
 * 评论状态结果
 */
public class ContentCommentResult implements IContentCommentResult {

    /**
     * Identifies which comment the other fields apply to.
     */
    private String commentId;
    /**
     * Fields left unset stay null, which readers treat as unchanged, so set only the values that
     * changed.
     */
    private Boolean likeStatus;
    /**
     * Integer rather than int, so an unset count is null instead of 0. Unboxing a null into an int
     * throws a NullPointerException.
     */
    private Integer likeCount;
    private Integer commentCount;

    @Override
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public Boolean getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
