/*
 * A Serializable holder for one news entry's title, source, type string and image list. The list
 * is stored and returned as the same reference, so changes made through getMediaList change this
 * object. The type is free text and is not checked here.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯内容: 标题、来源、类型与图片
 */
public class InteractMainListContent implements Serializable {
    private String title;
    private String source;
    private String type;
    private List<ImageContentItem> mediaList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ImageContentItem> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<ImageContentItem> mediaList) {
        this.mediaList = mediaList;
    }
}
