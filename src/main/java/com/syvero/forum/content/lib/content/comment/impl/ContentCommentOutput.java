/*
 * Mutable status holder returned for comment add and delete calls.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;

/**
 * 发布/删除评论的结果，status见IContentCommentOutput
 */
public class ContentCommentOutput implements IContentCommentOutput {

    /**
     * Stays null until setStatus is called, so compare it against the status codes with a
     * null-aware check.
     */
    private Integer status;

    @Override
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
