/*
 * Binds the comment-count heading: the number from a ContentCommentTitle is formatted into a
 * string resource and set on the title TextView.
 */
package com.syvero.content.topline.comment.binder;

import android.widget.TextView;

import com.syvero.content.topline.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.bean.ContentCommentTitle;
import com.welreren.content.business.holder.ContentViewHolder;

public class TopLineCommentTitleBinder extends BaseBinder<ContentCommentTitle> {
    protected ContentCommentTitle commentTitle;

    public TopLineCommentTitleBinder(ContentCommentTitle commentBinderBean) {
        super(null);
        // onBindViewHolder reads the title from this field and calls getNumber without a null
        // check, so the bean passed in must be non-null.
        commentTitle = commentBinderBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int getItemViewType) {
        ((TextView) holder.findViewById(R.id.tv_top_comment_binder_title)).setText(
                String.format(holder.itemView.getResources().getString(R.string.string_top_comment_binder_title_format),
                        commentTitle.getNumber()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_title;
    }
}
