/*
 * Serializable discovery category: id, display name, a version string and a focus flag. The flag
 * is a primitive boolean, false until set. The three strings start null and are stored without
 * checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 发现页的分类
 */
public class ForumDiscoveryClassifyBean implements Serializable {

    private String categoryId;
    private String name;
    private String version;
    private boolean focus;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
