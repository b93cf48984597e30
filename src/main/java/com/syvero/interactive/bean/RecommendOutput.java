/*
 * Serializable data holder for one entry of a recommendation list; each private field has a plain
 * getter and setter with no checks, so every value, nulls included, is stored exactly as given.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐列表的一条: showType 10 新闻, 11 视频, 17 诉求, 20 轮播, 21/22 卡券, 23 一拖二
 */
public class RecommendOutput implements Serializable {
    /**
     * Numeric id, kept apart from the string contentId; nothing in the class links the two.
     */
    private int id;
    private String title;
    private String tagName;
    private String tagType;
    private String contentId;
    /**
     * Kept as a string; the class neither parses nor validates the time.
     */
    private String createTime;
    private String detailUrl;
    /**
     * Unset int fields default to 0, which is none of the show types listed above.
     */
    private int showType;
    private int newsStyleType;
    /**
     * Defaults to false when never set.
     */
    private boolean showTitle;
    /**
     * Java serialization of an entry also writes each element of this list and rssContent when
     * they are non-null, so their types must be serializable too or writing fails with
     * NotSerializableException.
     */
    private List<RecommendItemOutput> interactList;
    private InteractMainListContent rssContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getNewsStyleType() {
        return newsStyleType;
    }

    public void setNewsStyleType(int newsStyleType) {
        this.newsStyleType = newsStyleType;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public List<RecommendItemOutput> getInteractList() {
        return interactList;
    }

    public void setInteractList(List<RecommendItemOutput> interactList) {
        this.interactList = interactList;
    }

    public InteractMainListContent getRssContent() {
        return rssContent;
    }

    public void setRssContent(InteractMainListContent rssContent) {
        this.rssContent = rssContent;
    }
}
