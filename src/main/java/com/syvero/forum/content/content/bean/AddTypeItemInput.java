/*
 * Carries the three string fields for creating a custom type: the circle feed id, the main post
 * feed id and the new type's name. TopicTypeAddModel posts an instance as the body of its add
 * request, and no field is checked for null.
 */
package com.syvero.forum.content.content.bean;

public class AddTypeItemInput {
    //圈子feedId
    private String groupFeedId;

    //主贴feedId
    private String feedId;

    //创建的自定义类型名称
    private String classifyName;

    //圈子feedId
    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    //主贴feedId
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    //创建的自定义类型名称
    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
