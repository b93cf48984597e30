/*
 * Serializable holder for the two lists returned by an edit-mode browse: the images that remain
 * and the images that were deleted.
 */
package com.welreren.content.business.view.picbrowser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑模式的图片浏览结果: 剩余的图片和删除的图片
 */
public class PicBrowserResult implements Serializable {

    private List<IPicBrowserBean> originList;

    private List<IPicBrowserBean> deletedList;

    public List<IPicBrowserBean> getOriginList() {
        return originList;
    }

    public void setOriginList(List<IPicBrowserBean> originList) {
        // Stores a copy, so later changes to the caller's list do not alter the result. Null stays
        // null.
        this.originList = originList == null ? null : new ArrayList<>(originList);
    }

    public List<IPicBrowserBean> getDeletedList() {
        return deletedList;
    }

    public void setDeletedList(List<IPicBrowserBean> deletedList) {
        // Copied in the same way as the origin list.
        this.deletedList = deletedList == null ? null : new ArrayList<>(deletedList);
    }
}
