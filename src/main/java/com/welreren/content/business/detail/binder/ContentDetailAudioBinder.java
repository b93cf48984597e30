/*
 * A binder for audio items that adds no behaviour of its own. Both binding and the layout id come
 * from BaseBinder unchanged, and the item goes only to the base constructor.
 */
package com.welreren.content.business.detail.binder;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.bean.item.ContentDetailAudio;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailAudioBinder extends BaseBinder<ContentDetailAudio> {

    public ContentDetailAudioBinder(ContentDetailAudio object) {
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
