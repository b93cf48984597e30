/*
 * Wrapper around a list of ToonTrends; contentList stays null until set, so callers check it
 * before iterating.
 */
package com.syvero.content.topline.topline.hottalk;

import java.util.List;

/**
 * 动态列表
 */
public class TrendsContentListBean {
    private List<ToonTrends> contentList;

    public List<ToonTrends> getContentList() {
        return contentList;
    }

    public void setContentList(List<ToonTrends> contentList) {
        this.contentList = contentList;
    }
}
