/*
 * Paging request for my comments; the only constructor takes both values, and setEndId moves the
 * cursor to the last comment loaded before the next page is asked for.
 */
package com.syvero.forum.content.bean;

/**
 * 我的评论分页：名片id与已加载的最后一条评论id
 */
public class MyCommentBeanInput {

    private String feedId;

    private String endId;

    public MyCommentBeanInput(String feedId, String endId) {
        this.feedId = feedId;
        this.endId = endId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}
