/*
 * Result of a like or unlike call. likeStatus, likeCount, commentCount and lastUpdateTime have the
 * same names and boxed types as the fields of ToonTrends. That lets them be copied onto the topic
 * whose contentId matches; boxed fields stay null until set.
 */
package com.syvero.forum.content.bean;

/**
 * 点赞/取消点赞的结果
 */
public class PraiseBean {

    private String contentId;

    private Integer likeStatus;

    private Integer likeCount;

    private Integer commentCount;

    private Long lastUpdateTime;

    /**
     * Unlike the boxed fields, code is a primitive int and reads 0 when never set.
     */
    private int code;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
