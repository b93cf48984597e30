/*
 * Groups a list of detail images into one square-picture item; the list is stored as given and
 * stays null until setImageBeans is called.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

import java.util.List;

public class ContentDetailSquareImageBean implements IContentDetailItemBean {

    private List<ContentDetailImageBean> mImageBeans;

    public List<ContentDetailImageBean> getImageBeans() {
        return mImageBeans;
    }

    public void setImageBeans(List<ContentDetailImageBean> mImageBeans) {
        this.mImageBeans = mImageBeans;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_SQUARE_PICTURE;
    }
}
