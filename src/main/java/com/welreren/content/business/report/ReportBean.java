/*
 * Serializable holder for a reported conversation with plain accessors. The lists are stored as
 * given, not copied, so they stay shared with whoever set them. Java serialization succeeds only
 * if the lists' runtime classes are Serializable too.
 */
package com.welreren.content.business.report;

import java.io.Serializable;
import java.util.List;

/**
 * 举报会话内容: 图片、聊天内容、会话对象
 */
public class ReportBean implements Serializable {

    /**
     * Strings only; whether each is a local path or a URL is left to the caller.
     */
    private List<String> pics;

    private List<String> words;

    private String feedId;

    private String groupId;

    private String groupType;

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
