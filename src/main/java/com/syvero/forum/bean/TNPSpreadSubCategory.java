/*
 * Describes one group subcategory with its own subCategoryId and subName alongside a categoryId,
 * name, icon URL, display order, recommend status, status, type and create and update times. Every
 * field is a string with a plain getter and setter.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组子分类
 */
public class TNPSpreadSubCategory implements Serializable {

    private String subCategoryId;
    /**
     * subName and name are separate fields; setting one leaves the other unchanged, so code must
     * pick which one to display.
     */
    private String subName;
    private String categoryId;
    /**
     * As in TNPSpreadCategory, displayOrder is a string, so order by parsed numbers: compared as
     * text, "10" comes before "2".
     */
    private String displayOrder;
    private String iconUrl;
    private String name;
    /**
     * recommendStatus and status are independent strings with no fixed set of values here; any
     * text, including null, is accepted.
     */
    private String recommendStatus;
    private String status;
    private String type;
    private String createTime;
    private String updateTime;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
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

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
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
}
