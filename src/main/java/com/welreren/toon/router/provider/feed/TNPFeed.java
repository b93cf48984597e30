/*
 * Serializable holder for a title and a subtitle string. Both are null until set, and the setters
 * store what they are given without any checks.
 */
package com.welreren.toon.router.provider.feed;

import java.io.Serializable;

/**
 * 名片(feed)的标题与副标题
 */
public class TNPFeed implements Serializable {

    private String title;

    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
