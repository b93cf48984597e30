/*
 * Detail row holding a browse count as a string, reported under the browse row type.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 浏览量, type 106
 */
public class ContentBrowseItemBean implements IContentDetailItemBean {

    /**
     * Kept as a String, unlike the Integer browseNumber in ContentDetailLocationAndBrowseItemBean.
     */
    private String browseNumber;

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_BROWSE;
    }
}
