/*
 * Picks a binder for each comment-list item from its getItemType value and casts the item to the
 * bean that type stands for. A null item, or any type other than 1, 3, 4 or 6, gives null.
 */
package com.welreren.content.business.comment.impl;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.bean.ContentComment;
import com.welreren.content.business.comment.bean.ContentCommentBlank;
import com.welreren.content.business.comment.bean.ContentCommentTitle;
import com.welreren.content.business.comment.binder.ContentCommentBinder;
import com.welreren.content.business.comment.binder.ContentCommentBlankBinder;
import com.welreren.content.business.comment.binder.ContentCommentTitleBinder;

/**
 * 评论列表binder构造工厂
 */
public class DefaultContentCommentBinderFactory implements IBinderFactory<IContentCommentItem> {

    @Override
    public BaseBinder createBinder(IContentCommentItem contentCommentItem) {
        BaseBinder binder = null;
        if (contentCommentItem == null) {
            return binder;
        }

        // The casts assume each type is reported only by its own bean. For example, a
        // ContentComment returns 3 and gets a ContentCommentBinder, but an item of another class
        // that reports 3 would throw ClassCastException.
        switch (contentCommentItem.getItemType()) {
            case 4:// 空白
                binder = new ContentCommentBlankBinder((ContentCommentBlank) contentCommentItem);
                break;
            case 3:// 评论
                binder = new ContentCommentBinder((ContentComment) contentCommentItem);
                break;
            case 1:// 标题
                binder = new ContentCommentTitleBinder((ContentCommentTitle) contentCommentItem);
                break;

            // Type 6 gets an empty anonymous BaseBinder that wraps the item and overrides nothing.
            case 6:
                /** 使用默认binder */
                binder = new BaseBinder(contentCommentItem) {
                };
                break;

            default:
                break;
        }
        return binder;
    }
}
