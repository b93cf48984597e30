/*
 * Binder for the related-reading title row. It only supplies the top_detail_binder_news_title
 * layout, and its binding does nothing, so the row shows exactly what the layout contains. The
 * item passed in goes to the base class and is not read here.
 */
package com.syvero.content.topline.detail.binder;

import com.syvero.content.topline.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.holder.ContentViewHolder;

public class TopLineDetailNewsTitleBinder extends BaseBinder {

    public TopLineDetailNewsTitleBinder(IContentDetailItem contentDetailItem) {
        super(contentDetailItem);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_detail_binder_news_title;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int layout, int payload) {

    }
}
