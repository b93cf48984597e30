/*
 * Holds the list of content beans to publish and makes copies of itself. clone first copies the
 * object, then swaps in a new list built from each bean's own clone, so edits to the copy's beans
 * leave the original untouched.
 */
package com.welreren.content.business.editor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：最终发布时用到的bean
 */

public class PublishBean implements Cloneable {

    private List<BaseContentBean> detailContent;

    public List<BaseContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<BaseContentBean> detailContent) {
        this.detailContent = detailContent;
    }

    @Override
    public Object clone() {
        PublishBean stu = null;
        try {
            stu = (PublishBean) super.clone();
            // A null or empty list is not rebuilt; the copy keeps the reference that super.clone
            // carried over.
            if (detailContent != null && detailContent.size() > 0) {
                List<BaseContentBean> cloneBeanList = new ArrayList<>(detailContent.size());
                for (BaseContentBean bean : detailContent) {
                    cloneBeanList.add((BaseContentBean) bean.clone());
                }
                stu.setDetailContent(cloneBeanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stu;
    }
}
