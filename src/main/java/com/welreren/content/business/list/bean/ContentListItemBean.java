/*
 * Serializable content list entry holding a show type, its media list and shared content.
 */
package com.welreren.content.business.list.bean;

import com.welreren.content.business.router.share.bean.ShareContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * 内容列表的一项: 展示类型(7为分享)、媒体列表和分享内容
 */
public class ContentListItemBean implements Serializable {

    /**
     * Boxed Integer, so it is null until set; auto-unboxing a null showType into int throws
     * NullPointerException.
     */
    private Integer showType;

    /**
     * mediaList and shareContent are null until set; no empty default exists.
     */
    private List<ContentMediaBean> mediaList;

    private ShareContentBean shareContent;

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public List<ContentMediaBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<ContentMediaBean> mediaList) {
        this.mediaList = mediaList;
    }

    public ShareContentBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContentBean shareContent) {
        this.shareContent = shareContent;
    }
}
