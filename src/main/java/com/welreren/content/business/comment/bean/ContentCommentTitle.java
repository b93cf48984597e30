/*
 * Header item of the comment list. It carries a comment count fixed at construction and always
 * reports item type 1.
 */
package com.welreren.content.business.comment.bean;

import com.welreren.content.business.comment.IContentCommentItem;

/**
 * 评论标题(带评论数)
 */
public class ContentCommentTitle implements IContentCommentItem {

    /**
     * Final, so showing a new count needs a new title object.
     */
    private final int number;

    public ContentCommentTitle(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
