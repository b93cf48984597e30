/*
 * One sub category tab of a special, delivered in SpecialListBean.subCategoryList and passed to
 * OnSpecialCardClickListener when clicked.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;

/**
 * 专题子分类, more为"更多"按钮
 */
public class SpecialSubCategoryItem implements Serializable {
    private String subCategoryId;
    private String subCategoryName;
    /**
     * more is a primitive flag defaulting to false, so an item that never sets it is treated as an
     * ordinary tab, not the more button.
     */
    private boolean more;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
