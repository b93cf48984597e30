/*
 * Concrete like result holding only a settable like id, which getLikeId returns as stored with no
 * checks.
 */
package com.syvero.forum.content.lib.content.like.impl;

import com.syvero.forum.content.lib.content.like.IContentLikeOutput;

/**
 * 点赞结果
 */
public class ContentLikeOutput implements IContentLikeOutput {

    private String likeId;

    @Override
    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
}
