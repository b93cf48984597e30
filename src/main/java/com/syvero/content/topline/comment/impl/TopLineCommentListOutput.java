/*
 * Holds one page of comments for a content item, with the author's own comments in a separate
 * list. It also carries the allow-comment flag, a more-pages flag and the content's comment and
 * like totals, all through plain accessors.
 */
package com.syvero.content.topline.comment.impl;

import com.syvero.content.topline.comment.bean.TopLineComment;

import java.util.List;

/**
 * 评论列表: allowCommentStatus "0" 为不允许评论, hasMore 1 为还有更多
 */
public class TopLineCommentListOutput {
    private List<TopLineComment> commentList;
    /**
     * Boxed, so it stays null when never set, unlike the int fields that default to 0. Compare it
     * against 1 with a null guard.
     */
    private Long hasMore;
    private int counter;
    private String allowCommentStatus;
    private List<TopLineComment> authorComment;
    private int commentCount;
    private int likeCount;

    public List<TopLineComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<TopLineComment> commentList) {
        this.commentList = commentList;
    }

    /**
     * Lacks the get prefix, so JavaBeans introspection will not treat it as the getter of a
     * hasMore property, although setHasMore is its setter.
     */
    public Long hasMore() {
        return hasMore;
    }

    public void setHasMore(Long hasMore) {
        this.hasMore = hasMore;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getAllowCommentStatus() {
        return allowCommentStatus;
    }

    public void setAllowCommentStatus(String allowCommentStatus) {
        this.allowCommentStatus = allowCommentStatus;
    }

    public List<TopLineComment> getAuthorComment() {
        return authorComment;
    }

    public void setAuthorComment(List<TopLineComment> authorComment) {
        this.authorComment = authorComment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
