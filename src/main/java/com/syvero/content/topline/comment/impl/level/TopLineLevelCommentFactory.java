/*
 * Chooses binders for the second-level list. Comment items (type 3) get TopLineLevelCommentBinder,
 * and blank items (type 4) get TopLineCommentLevelBlankBinder. Every other type falls back to
 * TopLineCommentFactory, and a null item yields a null binder.
 */
package com.syvero.content.topline.comment.impl.level;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineCommentLevelBlankBinder;
import com.syvero.content.topline.comment.binder.TopLineLevelCommentBinder;
import com.syvero.content.topline.comment.impl.TopLineCommentFactory;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.bean.ContentCommentBlank;

public class TopLineLevelCommentFactory extends TopLineCommentFactory {

    @Override
    public BaseBinder createBinder(IContentCommentItem item) {
        if(item == null){
            return null;
        }
        BaseBinder binder;
        switch (item.getItemType()) {
            case 3:
                // Both casts assume the item type matches the class; a type 3 item that is not a
                // TopLineComment throws ClassCastException.
                binder = new TopLineLevelCommentBinder((TopLineComment)item);
                break;
            case 4:
                binder = new TopLineCommentLevelBlankBinder((ContentCommentBlank) item);
                break;
            default:
                binder = super.createBinder(item);
                break;
        }
        return binder;
    }
}
