/*
 * Paging request for a group's topic list; all five fields are strings and start null.
 */
package com.syvero.forum.content.bean;

/**
 * 小组主题列表分页
 */
public class GroupContentListInput {

    private String groupFeedId;

    private String feedId;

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
        // Concatenation prints a null field as the word null rather than failing. For example,
        // with only groupFeedId set to g1 the result is GroupContentListInput{groupFeedId=g1,
        // feedId=null, startId=null, endId=null, line=null}.
        return "GroupContentListInput{groupFeedId=" + groupFeedId + ", feedId=" + feedId + ", startId=" + startId
                + ", endId=" + endId + ", line=" + line + "}";
    }
}
