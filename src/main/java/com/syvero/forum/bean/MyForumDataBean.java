/*
 * Holds two counts, comments and topics, as primitive ints that read as 0 when unset, so a missing
 * count and a real zero look the same.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 我的评论数与话题数
 */
public class MyForumDataBean implements Serializable {

    private int commentCount;
    private int contentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }
}
