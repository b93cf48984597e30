/*
 * Common base for every search result row. It records which search type and keyword produced the
 * row, and how its divider line is drawn. Being Serializable, subclasses inherit serializability.
 */
package com.syvero.content.topline.search.bean;

import java.io.Serializable;

/**
 * 搜索结果条目基类: 搜索类型、关键字与分割线状态("1" 带左边距, "2" 隐藏, "3" 无边距)
 */
public class TSearchBaseVo implements Serializable {
    /**
     * A string code, not an enum; the class comment lists "1", "2" and "3", and other values are
     * not described.
     */
    private String lineStatus;
    private String searchKey;
    private String searchTypeCode;
    private String searchTypeName;

    public String getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    /**
     * This keyword is what TTopLinePostHolder colours inside the title.
     */
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchTypeCode() {
        return searchTypeCode;
    }

    public void setSearchTypeCode(String searchTypeCode) {
        this.searchTypeCode = searchTypeCode;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }
}
