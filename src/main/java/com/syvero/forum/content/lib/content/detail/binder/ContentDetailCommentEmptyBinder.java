/*
 * Binds the comment-empty placeholder row, recoloring its text view with the current skin's
 * subtitle text color and background color each time it is bound.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailCommentEmptyBinder extends AContentDetailBinder {

    public ContentDetailCommentEmptyBinder(IContentDetailItemBean item) {
        super(item);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        // There is no null check here, so the holder must be non-null and its layout must contain
        // tv_comment_empty.
        TextView textView = holder.getTextView(R.id.tv_comment_empty);
        textView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        textView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_comment_empty;
    }
}
