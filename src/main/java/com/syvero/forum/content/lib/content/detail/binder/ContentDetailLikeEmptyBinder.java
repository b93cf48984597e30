/*
 * Binds the placeholder row for an empty like list, inflating content_detail_binder_like_empty and
 * coloring its one text view from the current skin on every bind.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailLikeEmptyBinder extends AContentDetailBinder {

    public ContentDetailLikeEmptyBinder(IContentDetailItemBean bean) {
        super(bean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        // The holder must be non-null, since it is used here without a check.
        TextView textView = holder.getTextView(R.id.tv_like_empty);
        textView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        textView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_like_empty;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }
}
