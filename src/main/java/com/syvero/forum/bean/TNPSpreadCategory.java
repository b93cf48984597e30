/*
 * Describes one group category with plain getters and setters: its id, name, icon URL, status,
 * type, display order and create and update times, all kept as strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组分类
 */
public class TNPSpreadCategory implements Serializable {

    /**
     * No field here lists subcategories; TNPSpreadSubCategory carries its own categoryId field
     * instead.
     */
    private String categoryId;
    private String createTime;
    private String iconUrl;
    private String name;
    private String status;
    private String type;
    private String updateTime;
    /**
     * displayOrder is text, so sorting by it compares characters unless parsed first: as strings
     * "10" sorts before "9", while as numbers 9 comes first.
     */
    private String displayOrder;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
