/*
 * Wraps the topline detail body under a single data field; getData returns null until set.
 */
package com.syvero.content.topline.detail.bean;

/**
 * 详情文件的内容
 */
public class TopLineContentDetailOutput {
    private TopLineContentDetailData data;

    public TopLineContentDetailData getData() {
        return data;
    }

    public void setData(TopLineContentDetailData data) {
        this.data = data;
    }
}
