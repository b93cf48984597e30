/*
 * Extends the content detail bean with one extra share payload and appends it to the parent's
 * toString output.
 */
package com.welreren.content.business.detail.bean;

import com.welreren.content.business.bean.ShareModeBean;

public class ContentDetailShareBean extends ContentDetailBean {
    private ShareModeBean shareContent;

    public ShareModeBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareModeBean shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public String toString() {
        // The label says "shareCount", but the value printed is the share content object's own
        // toString, or "null" when there is none.
        String shareCount = getShareContent() != null ? getShareContent().toString() : "null";
        return super.toString() +
                "[" +
                "shareCount = " + shareCount +
                "]";
    }
}
