/*
 * Models one related-news row in the detail list, with id, title, icon and file URL. It also has a
 * public mutable groupIndex that defaults to 0 until the detail presenter fills it in.
 */
package com.syvero.content.topline.detail.bean;

import com.welreren.content.business.detail.bean.item.AContentDetailItem;

import java.io.Serializable;

/**
 * 相关资讯条目, 类型10
 */
public class TopLineNewsBean extends AContentDetailItem implements Serializable {
    /**
     * 所在分组的位置, 由详情presenter填入
     */
    public int groupIndex;
    private String newsId;
    private String title;
    private String icon;
    private String fileUrl;

    /**
     * Passes 10 as the item type to AContentDetailItem, the type the class comment gives for
     * related news. The no-argument constructor is the only one, so every instance gets this type.
     */
    public TopLineNewsBean() {
        super(10);
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
