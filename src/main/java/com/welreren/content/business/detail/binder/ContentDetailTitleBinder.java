/*
 * Writes an item's title into the title text view of the detail title layout.
 */
package com.welreren.content.business.detail.binder;

import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.bean.item.ContentDetailTitle;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailTitleBinder extends BaseBinder<ContentDetailTitle> {

    protected ContentDetailTitle titleBean;

    public ContentDetailTitleBinder(ContentDetailTitle object) {
        super(object);
        this.titleBean = object;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int currentIndex, int totalNumber) {
        TextView tvTitle = (TextView) viewHolder.findViewById(R.id.tv_content_detail_binder_title);

        // A null item leaves the text unchanged, while a null title is passed straight to setText.
        if (titleBean != null) {
            tvTitle.setText(titleBean.getTitle());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_title;
    }
}
