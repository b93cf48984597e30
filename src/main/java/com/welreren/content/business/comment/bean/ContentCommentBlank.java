/*
 * Placeholder item for a comment list with no comments, always reporting item type 4.
 */
package com.welreren.content.business.comment.bean;

import com.welreren.content.business.comment.IContentCommentItem;

/**
 * 无评论时的空白占位
 */
public class ContentCommentBlank implements IContentCommentItem {

    @Override
    public int getItemType() {
        return 4;
    }
}
