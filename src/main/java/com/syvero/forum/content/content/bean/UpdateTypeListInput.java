/*
 * Request that saves a group's categories in a new order through
 * TopicTypeManageContract.Model.updateTypeList. The order is carried only by the position of each
 * id in classifyIds, so the array must list the ids in display order.
 */
package com.syvero.forum.content.content.bean;

/**
 * 按新顺序保存主题分类
 */
public class UpdateTypeListInput {

    private String feedId;

    private String groupFeedId;

    private String[] classifyIds;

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

    public String[] getClassifyIds() {
        return classifyIds;
    }

    public void setClassifyIds(String[] classifyIds) {
        this.classifyIds = classifyIds;
    }
}
