/*
 * Placeholder item for a list that could not load because of no network, always reporting item
 * type 5.
 */
package com.welreren.content.business.comment.bean;

import com.welreren.content.business.comment.IContentCommentItem;

/**
 * 无网络时的占位
 */
public class ContentCommentNoNet implements IContentCommentItem {

    @Override
    public int getItemType() {
        return 5;
    }
}
