/*
 * Mutable publish-success event holding a feedId, the result as a JSON string and an int
 * sourceCannel, all null or 0 until set.
 */
package com.welreren.content.business.event;

/**
 * 发布内容成功的事件: 发布者feedId, 发布结果(json), 发布渠道
 */
public class ContentPublishEvent {

    private String feedId;

    private String result;

    private int sourceCannel;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getSourceCannel() {
        return sourceCannel;
    }

    public void setSourceCannel(int sourceCannel) {
        this.sourceCannel = sourceCannel;
    }
}
