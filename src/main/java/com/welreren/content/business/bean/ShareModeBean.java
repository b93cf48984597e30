/*
 * A serializable holder for shared content: a title, body text, an image URL and a link URL, all
 * plain strings that the setters store without checks.
 */
package com.welreren.content.business.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareModeBean implements Serializable {

    private String title;

    private String content;

    private String imageUrl;

    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
