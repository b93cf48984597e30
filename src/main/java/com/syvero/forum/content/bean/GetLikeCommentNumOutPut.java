/*
 * Per-topic result of the batch count lookup, with the same four fields PraiseBean has apart from
 * contentId and code. Each field is boxed, so it stays null until set, and unboxing a null one
 * throws NullPointerException.
 */
package com.syvero.forum.content.bean;

/**
 * 主题的点赞状态、点赞数、评论数
 */
public class GetLikeCommentNumOutPut {

    private Integer likeStatus;

    private Integer likeCount;

    private Integer commentCount;

    private Long lastUpdateTime;

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
