/*
 * Binds the placeholder row shown when a first load returns no comments. It supplies only a
 * layout, and onBindViewHolder does nothing because that layout needs no data.
 */
package com.welreren.content.business.comment.binder;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.bean.ContentCommentBlank;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentCommentBlankBinder extends BaseBinder<ContentCommentBlank> {

    public ContentCommentBlankBinder(ContentCommentBlank bean) {
        super(bean);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_comment_binder_blank;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int type, int position) {
    }
}
