/*
 * Maps each comment list item to its row binder by item type: 1 title, 3 comment, 4 blank
 * placeholder, 5 no-network placeholder, with any other type left to
 * DefaultContentCommentBinderFactory. Subclasses such as HotTalkCommentFactory override single
 * types and delegate the rest here.
 */
package com.syvero.content.topline.comment.impl;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.bean.TopLineCommentTitle;
import com.syvero.content.topline.comment.binder.TopLineCommentBinder;
import com.syvero.content.topline.comment.binder.TopLineCommentBlankBinder;
import com.syvero.content.topline.comment.binder.TopLineCommentNoNetBinder;
import com.syvero.content.topline.comment.binder.TopLineCommentTitleBinder;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.bean.ContentCommentBlank;
import com.welreren.content.business.comment.bean.ContentCommentNoNet;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;

/**
 * description：TopLineCommentFactory
 */
public class TopLineCommentFactory extends DefaultContentCommentBinderFactory {

    @Override
    public BaseBinder createBinder(IContentCommentItem commentItem) {
        // A null item yields no binder, without asking the base factory.
        if (commentItem == null) {
            return null;
        }
        BaseBinder binder = null;

        int type = commentItem.getItemType();
        // Each case casts the item to the class its binder expects, so an item reporting one of
        // these types must be an instance of that class or the cast throws ClassCastException.
        switch (type) {
            case 1:
                binder = new TopLineCommentTitleBinder((TopLineCommentTitle) commentItem);
                break;
            case 3:
                binder = new TopLineCommentBinder((TopLineComment) commentItem);
                break;
            case 4:
                binder = new TopLineCommentBlankBinder((ContentCommentBlank) commentItem);
                break;
            case 5:
                binder = new TopLineCommentNoNetBinder((ContentCommentNoNet) commentItem);
                break;
            default:
                binder = super.createBinder(commentItem);
                break;
        }
        return binder;
    }
}
