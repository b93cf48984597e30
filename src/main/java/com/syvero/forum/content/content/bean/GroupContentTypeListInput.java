/*
 * Paging request for the topics in one category of a group. The two feed ids and classifyId select
 * the list, while startId, endId and line describe the page window. Every field is a String and
 * stays null until it is set.
 */
package com.syvero.forum.content.content.bean;

/**
 * 某个分类下的主题列表分页
 */
public class GroupContentTypeListInput {

    private String groupFeedId;

    private String feedId;

    private String classifyId;

    private String startId;

    private String endId;

    private String line;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as the text null, so a missing startId or
        // classifyId is visible when a request is logged.
        return "GroupContentTypeListInput{groupFeedId=" + groupFeedId + ", feedId=" + feedId + ", classifyId=" + classifyId
                + ", startId=" + startId + ", endId=" + endId + ", line=" + line + "}";
    }
}
