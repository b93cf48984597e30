/*
 * One row of the hot talk list, returned by HotTalkListContract.Model, with a contentId, showType,
 * title, type, nums and the topic's images.
 */
package com.syvero.content.topline.topline.hottalk;

import java.io.Serializable;
import java.util.List;

/**
 * 热议列表条目, 由动态的rssContent解析而来
 */
public class HotTalkListItemBean implements Serializable {
    private String contentId;
    /**
     * contentId and showType have same-named fields of the same types in ToonTrends.
     */
    private int showType;
    private String title;
    private String type;
    /**
     * nums is a String, so it is shown as given; parsing it as a count needs a guard against
     * non-numeric text.
     */
    private String nums;
    private List<ImageContentItem> mediaList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public List<ImageContentItem> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<ImageContentItem> mediaList) {
        this.mediaList = mediaList;
    }
}
