/*
 * Holds the source and category attached to a topline detail. It is Serializable so it can be
 * serialized along with the detail data that holds it.
 */
package com.syvero.content.topline.detail.bean;

import java.io.Serializable;

/**
 * 详情的来源与分类
 */
public class ExtInfo implements Serializable {
    private String source;
    private String category;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
