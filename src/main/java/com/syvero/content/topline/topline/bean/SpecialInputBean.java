/*
 * Request input for SpecialContract.Model.fetchSpecialList: which special, which sub category, and
 * the endId paging cursor. reset clears only endId, so the chosen special and sub category stay in
 * place when paging restarts.
 */
package com.syvero.content.topline.topline.bean;

/**
 * 专题列表请求参数, 为null的字段不发送
 */
public class SpecialInputBean {
    private String specialId;
    private String subCategoryId;
    private String endId;

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    /**
     * 从第一页开始
     */
    public void reset() {
        endId = null;
    }
}
