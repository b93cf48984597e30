/*
 * Describes one subscription category: id, name, icon url, status, create and update times, and
 * the channels under it as a list of TNPSubscribeCategoryChannel.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅分类
 */
public class TNPSubscribeCategory implements Serializable {

    private String categoryId;
    private String categoryName;
    /**
     * The nested channels make the category a two-level tree. The list is stored by reference, and
     * it is null, not empty, when never set.
     */
    private List<TNPSubscribeCategoryChannel> channelList;
    /**
     * Times are kept as Strings without parsing, so ordering them needs a conversion by the
     * caller.
     */
    private String createTime;
    private String iconUrl;
    /**
     * status is free text here, and TNPSubscribeCategoryChannel has its own status, so a category
     * and its channels can carry different values.
     */
    private String status;
    private String updateTime;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<TNPSubscribeCategoryChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<TNPSubscribeCategoryChannel> channelList) {
        this.channelList = channelList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
