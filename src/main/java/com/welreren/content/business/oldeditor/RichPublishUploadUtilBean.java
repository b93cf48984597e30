/*
 * Bundles a TrendsAddContentInput with an int source-channel code so both can be handed over as
 * one object.
 */
package com.welreren.content.business.oldeditor;

/**
 * 发布所需的数据: 发布内容和发布渠道
 */
public class RichPublishUploadUtilBean {

    private TrendsAddContentInput mContentInput;

    /**
     * Plain int, so an unset channel reads as 0.
     */
    private int mSourceCannel;

    public TrendsAddContentInput getmContentInput() {
        return mContentInput;
    }

    public void setmContentInput(TrendsAddContentInput contentInput) {
        this.mContentInput = contentInput;
    }

    public int getmSourceCannel() {
        return mSourceCannel;
    }

    public void setmSourceCannel(int sourceCannel) {
        this.mSourceCannel = sourceCannel;
    }

    /**
     * Checks only the content; the channel is never tested, so a bean with content and channel 0
     * still passes.
     */
    public boolean isNotNull() {
        return mContentInput != null;
    }
}
