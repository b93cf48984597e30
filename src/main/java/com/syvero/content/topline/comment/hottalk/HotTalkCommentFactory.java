/*
 * Picks the row binder for the hot-talk comment list: item type 3 gets a HotTalkCommentBinder so
 * its taps use the hot-talk jump, and every other type falls through to TopLineCommentFactory.
 */
package com.syvero.content.topline.comment.hottalk;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentFactory;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentCommentItem;

public class HotTalkCommentFactory extends TopLineCommentFactory {
    @Override
    public BaseBinder createBinder(IContentCommentItem commentItem) {
        // A null item gets no binder, without asking the parent factory.
        if (commentItem == null) {
            return null;
        }
        BaseBinder binder = null;

        int type = commentItem.getItemType();
        switch (type) {
            case 3:
                binder = new HotTalkCommentBinder((TopLineComment) commentItem);
                break;
            default:
                binder = super.createBinder(commentItem);
                break;
        }
        return binder;
    }
}
