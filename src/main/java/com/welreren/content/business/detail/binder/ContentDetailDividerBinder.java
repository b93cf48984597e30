/*
 * A binder for a plain divider row. It passes a null item to the base, binds nothing and only
 * supplies the divider layout.
 */
package com.welreren.content.business.detail.binder;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailDividerBinder extends BaseBinder {

    public ContentDetailDividerBinder() {
        super(null);
    }

    /**
     * There is no data to bind; the layout alone draws the divider.
     */
    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int currentIndex, int totalNumber) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_divider;
    }
}
