/*
 * Body of a topic in the share-card style: three independent strings with no defaults, each
 * staying null when not set.
 */
package com.syvero.forum.content.bean;

/**
 * 分享卡片/链接的内容
 */
public class TrendsHomePageShareContent {

    private String title;

    private String subtitle;

    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
