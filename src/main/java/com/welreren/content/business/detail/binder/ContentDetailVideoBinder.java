/*
 * A binder for video items that adds no behaviour of its own. Both binding and the layout id come
 * from BaseBinder unchanged, and the item goes only to the base constructor.
 */
package com.welreren.content.business.detail.binder;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.bean.item.ContentDetailVideo;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailVideoBinder extends BaseBinder<ContentDetailVideo> {

    public ContentDetailVideoBinder(ContentDetailVideo object) {
        super(object);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int currentIndex, int totalNumber) {
        super.onBindViewHolder(viewHolder, currentIndex, totalNumber);
    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }
}
