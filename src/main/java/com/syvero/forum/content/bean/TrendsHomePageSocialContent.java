/*
 * Body of a topic in the plain social style. list holds every media entry, while mediaContent and
 * thumbnail are separate fields. Nothing here keeps mediaContent in step with the first entry of
 * list, so a caller that edits one must update the other.
 */
package com.syvero.forum.content.bean;

import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.welreren.content.business.dependencies.widgets.text.MediaBean;
import java.util.List;

/**
 * 主题的正文：媒体列表、首个媒体、缩略图
 */
public class TrendsHomePageSocialContent {

    private List<MediaBean> list;

    private MediaBean mediaContent;

    private TrendsThumbnailBean thumbnail;

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }

    public MediaBean getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaBean mediaContent) {
        this.mediaContent = mediaContent;
    }

    public TrendsThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(TrendsThumbnailBean thumbnail) {
        this.thumbnail = thumbnail;
    }
}
