/*
 * Binder for an empty spacer row in the comment list. It supplies only the
 * top_comment_binder_blank layout, and onBindViewHolder leaves the holder untouched, so the
 * layout's static content is all that appears.
 */
package com.syvero.content.topline.comment.binder;

import com.syvero.content.topline.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.bean.ContentCommentBlank;
import com.welreren.content.business.holder.ContentViewHolder;

public class TopLineCommentBlankBinder extends BaseBinder<ContentCommentBlank> {
    public TopLineCommentBlankBinder(ContentCommentBlank bean) {
        super(bean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int getItemViewType) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_blank;
    }
}
