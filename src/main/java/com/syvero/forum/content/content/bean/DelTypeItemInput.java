/*
 * Request to delete a topic category in a group. classifyId is a primitive long, as in
 * AddTypeItemOutput, so the id from an add result can be set here directly; if never set, it reads
 * 0.
 */
package com.syvero.forum.content.content.bean;

/**
 * 删除主题分类
 */
public class DelTypeItemInput {

    private String feedId;

    private String groupFeedId;

    private long classifyId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }
}
