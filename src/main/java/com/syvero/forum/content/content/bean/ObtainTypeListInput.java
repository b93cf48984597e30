/*
 * Request for a group's topic categories, identified by feedId and groupFeedId, which
 * TopicTypeManageContract.Model.requestObtainTypeList answers with ObtainTypeListOutput.
 */
package com.syvero.forum.content.content.bean;

/**
 * 获取小组的主题分类
 */
public class ObtainTypeListInput {

    private String feedId;

    private String groupFeedId;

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
}
