/*
 * Binds the headline detail title block, filling title, source and creation-date text views from a
 * ContentDetailTitle. The constructor keeps the item only if it is a ContentDetailTitle.
 * Otherwise, binding leaves the three text views as they were.
 */
package com.syvero.content.topline.detail.binder;

import android.widget.TextView;

import com.syvero.content.topline.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.bean.item.ContentDetailTitle;
import com.welreren.content.business.holder.ContentViewHolder;

public class TopLineDetailTitleBinder extends BaseBinder {

    /**
     * Null whenever the constructor got any other item type. onBindViewHolder checks for this
     * before use.
     */
    protected ContentDetailTitle titleBean;

    public TopLineDetailTitleBinder(IContentDetailItem contentDetailItem) {
        super(contentDetailItem);
        if (contentDetailItem instanceof ContentDetailTitle) {
            titleBean = (ContentDetailTitle) contentDetailItem;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_detail_binder_title;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int layout, int payload) {
        TextView tvTitle = viewHolder.findViewById(R.id.tv_top_detail_binder_title);
        TextView tvTitleFrom = viewHolder.findViewById(R.id.tv_top_detail_binder_title_from);
        TextView tvTitleDate = viewHolder.findViewById(R.id.tv_top_detail_binder_title_date);
        if (titleBean != null) {
            tvTitle.setText(titleBean.getTitle());
            tvTitleFrom.setText(titleBean.getSource());
            // The bean formats its creation time with a year-month-day pattern, with no
            // time-of-day part.
            tvTitleDate.setText(titleBean.getCreateTime("yyyy-MM-dd"));
        }
    }
}
