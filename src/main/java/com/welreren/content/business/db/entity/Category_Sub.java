/*
 * Plain entity for one row of the category_sub table. It ties a sub-category to a parent category
 * through its categoryId string.
 */
package com.welreren.content.business.db.entity;

/**
 * 圈子子分类(category_sub表)
 */
public class Category_Sub {

    /**
     * Boxed Long, so the id can be null until one is assigned.
     */
    private Long id;
    /**
     * Matches Category.categoryId only by equal text, and nothing here enforces that the parent
     * exists.
     */
    private String categoryId;
    private String subCategoryId;
    private String subName;
    private String type;
    private String status;
    /**
     * Kept as text, so string sorting puts "10" before "9". Parse it before ordering numerically.
     */
    private String displayOrder;
    /**
     * Opaque status string, and this class gives its values no meaning.
     */
    private String recommendStatus;
    private String createTime;
    private String updateTime;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Category_Sub() {
    }

    /**
     * Ten positional arguments, all Strings except id, so a swapped pair compiles silently. Keep
     * the order id, categoryId, subCategoryId, subName, type, status, displayOrder,
     * recommendStatus, createTime, updateTime.
     */
    public Category_Sub(Long id, String categoryId, String subCategoryId, String subName, String type, String status, String displayOrder, String recommendStatus, String createTime, String updateTime) {
        this.id = id;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.subName = subName;
        this.type = type;
        this.status = status;
        this.displayOrder = displayOrder;
        this.recommendStatus = recommendStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Changing this moves the row under another parent category.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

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

    /**
     * type and status are opaque strings, like those in Category.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    /**
     * Times are stored as given, with no parsing.
     */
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
