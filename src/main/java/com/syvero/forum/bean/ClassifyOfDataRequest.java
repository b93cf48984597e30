/*
 * Serializable request for one page of groups in a category. Every field, the paging numbers
 * included, is a String, so callers write pageStart and pageSize as text. Nothing here checks
 * their range or that they parse.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 分类下小组的分页请求
 */
public class ClassifyOfDataRequest implements Serializable {

    private String bbsType;
    private String pageStart;
    private String pageSize;
    private String version;

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getPageStart() {
        return pageStart;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
