/*
 * Extends ContentComment with like and reply counts, a like status, an optional target comment id
 * and an optional editor reply made of a Replier and the reply text. Every field can be changed
 * through its setter, and the reply state is worked out from two fields.
 */
package com.syvero.content.topline.comment.bean;

import com.welreren.content.business.comment.bean.ContentComment;

import java.io.Serializable;

/**
 * 头条评论: 在通用评论之外带点赞、回复数与编辑回复
 */
public class TopLineComment extends ContentComment {
    private long likeCount;
    /**
     * Stored as an int; any value other than 1, including the default 0, reads as not liked.
     */
    private int likeStatus;
    /**
     * Kept as a long, while ITopLineCommentModelCallback reports the list totals as ints.
     */
    private long commentCount;
    private String toCommentId;
    private boolean hasReply;
    private Replier replier;
    private String replyContent;

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * likeStatus 1 为已赞
     */
    public boolean isLike() {
        return likeStatus == 1;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public boolean isHasReply() {
        // True if either the flag is set or a replier is present, so setting a replier alone marks
        // the comment as replied even while hasReply is false.
        return hasReply || replier != null;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    public Replier getReplier() {
        return replier;
    }

    public void setReplier(Replier replier) {
        this.replier = replier;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * 回复人(编辑)
     */
    public static class Replier implements Serializable {
        /**
         * Both values are optional, and the class has no constructor arguments.
         */
        private String replierAvatar;
        private String replierName;

        public String getReplierAvatar() {
            return replierAvatar;
        }

        public void setReplierAvatar(String replierAvatar) {
            this.replierAvatar = replierAvatar;
        }

        public String getReplierName() {
            return replierName;
        }

        public void setReplierName(String replierName) {
            this.replierName = replierName;
        }
    }
}
