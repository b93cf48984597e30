/*
 * Serializable request body for publishing a post: the target feed, ordered content blocks, mode
 * and sync flags, location and grouping ids. Every field is written and read through a plain
 * setter and getter with no checks, so unset strings and the list stay null and the two ints stay
 * 0.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;
import java.util.List;

/**
 * 发布动态的请求体
 */
public class TrendsAddContentInput implements Serializable {

    private String feedId;

    /**
     * ContentBean and the list's runtime class must both be Serializable for this object to
     * serialize.
     */
    private List<ContentBean> detailContent;

    private int editMode;

    private String syncToken;

    /**
     * Plain String, not a TrendsLocation, so callers must turn a location into text before setting
     * it.
     */
    private String location;

    private String topicId;

    private String groupFeedId;

    private String classifyId;

    /**
     * Int flag rather than boolean; the meaning of each value is decided by callers, and it
     * defaults to 0.
     */
    private int isTrendsSynchronized;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<ContentBean> detailContent) {
        this.detailContent = detailContent;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public int getIsTrendsSynchronized() {
        return isTrendsSynchronized;
    }

    public void setIsTrendsSynchronized(int isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }
}
