/*
 * One topic category of a group, used both as a list row and as the argument of the click, delete
 * and open calls in TopicTypeManageContract. It implements Serializable and holds only long and
 * String fields, so it can be put into an Intent extra. classifyId is a long here, while request
 * beans such as GroupContentTypeListInput carry it as a String, so callers must convert between
 * the two.
 */
package com.syvero.forum.content.content.bean;

import java.io.Serializable;

/**
 * 小组的一个主题分类
 */
public class TopicTypeListBean implements Serializable {

    private long classifyId;

    private String classifyName;

    private String feedId;

    private String groupFeedId;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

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
