/*
 * Serializable holder for a scrolling item's numeric id, title and URL; it declares only getters,
 * no setters.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 滚动内容
 */
public class ScrollContentBean implements Serializable {

    private Long id;
    private String title;
    private String url;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
