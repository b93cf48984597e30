/*
 * Paging request for my topics with three constructors: empty, feedId plus offset, and all three
 * values.
 */
package com.syvero.forum.content.bean;

/**
 * 我的主题分页：offset为已加载的最后一条主题id
 */
public class MyTopicBeanInput {

    private String feedId;

    private String offset;

    private String limit;

    /**
     * Leaves all three fields null so they can be filled through the setters.
     */
    public MyTopicBeanInput() {
    }

    public MyTopicBeanInput(String feedId, String offset) {
        // Delegates with limit null, so new MyTopicBeanInput("f1", "t9") gives feedId f1, offset
        // t9 and no limit.
        this(feedId, offset, null);
    }

    public MyTopicBeanInput(String feedId, String offset, String limit) {
        this.feedId = feedId;
        this.offset = offset;
        this.limit = limit;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
