/*
 * Holds just the contentId string of the post to remove; it is null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 删除帖子请求
 */
public class TNPRemoveGroupContentInput implements Serializable {

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
