/*
 * Describes one channel inside a TNPSubscribeCategory: id, name, create and update times, a status
 * and a recommend status, all Strings.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 分类下的频道
 */
public class TNPSubscribeCategoryChannel implements Serializable {

    private String channelId;
    private String channelName;
    /**
     * createTime and updateTime are plain Strings with no parsing, and nothing here orders or
     * compares them.
     */
    private String createTime;
    private String updateTime;
    /**
     * status and recommendStatus are separate fields, each set on its own, so one can change
     * without the other.
     */
    private String status;
    private String recommendStatus;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }
}
