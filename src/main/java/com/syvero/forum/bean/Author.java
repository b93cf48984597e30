/*
 * Serializable holder of an author's avatar, id, title and subtitle. All four are plain strings,
 * set and read with no checks, so any may be null.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 作者信息
 */
public class Author implements Serializable {

    private String avatar;
    private String id;
    private String title;
    private String subTitle;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
