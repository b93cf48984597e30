/*
 * Carries a post request: a cloud type, a feed id, the group's feed id, a trends sync marker, a
 * title and the body content. All fields are set directly with no validation.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发帖请求
 */
public class GroupContentInput implements Serializable {

    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int cloudType;
    private String feedId;
    private String groupFeedId;
    /**
     * An int rather than a boolean, so any integer is accepted and an unset value reads as 0.
     */
    private int isTrendsSynchronized;
    private String title;
    /**
     * Typed List<Object>, so elements of any type are accepted; whoever fills it decides their
     * shape.
     */
    private List<Object> detailContent;

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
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

    public int getIsTrendsSynchronized() {
        return isTrendsSynchronized;
    }

    public void setIsTrendsSynchronized(int isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Object> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<Object> detailContent) {
        this.detailContent = detailContent;
    }
}
