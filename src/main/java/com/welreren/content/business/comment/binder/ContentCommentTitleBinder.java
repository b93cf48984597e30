/*
 * Binds the header row of the comment list by writing the comment count into a format string
 * resource.
 */
package com.welreren.content.business.comment.binder;

import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.bean.ContentCommentTitle;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentCommentTitleBinder extends BaseBinder<ContentCommentTitle> {

    /**
     * The base class is given null, so the title item is held only in this field and read from
     * here at bind time.
     */
    protected ContentCommentTitle commentTitle;

    public ContentCommentTitleBinder(ContentCommentTitle commentTitle) {
        super(null);
        this.commentTitle = commentTitle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_comment_binder_title;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int type, int position) {
        TextView commentTitleText = holder.findViewById(R.id.tv_content_comment_binder_title);
        // The number comes from the title item, which the presenter builds from the model's
        // counter.
        String commentTitleTip = String.format(holder.itemView.getResources().getString(R.string.content_comment_binder_title_format),
                commentTitle.getNumber());
        commentTitleText.setText(commentTitleTip);
    }
}
