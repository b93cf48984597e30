/*
 * Binder for an ordinary content-list item. It asks the media-part factory for a part that matches
 * the item, and the part may choose the whole item layout, otherwise the standard vertical layout
 * is used.
 */
package com.welreren.content.business.list.impl.binder;

import android.support.annotation.NonNull;

import com.welreren.content.business.R;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.binder.ANormalBinder;
import com.welreren.content.business.list.base.mediapart.IMediaPartFactory;
import com.welreren.content.business.list.bean.ContentListItemBean;

public class NormalBinder extends ANormalBinder<ContentListItemBean> {
    @NonNull
    private final IOutSupplier mOutSupplier;

    public NormalBinder(@NonNull IOutSupplier iOutSupplier,
                        @NonNull ContentListItemBean data,
                        IMediaPartFactory<ContentListItemBean> mediaPartFactory) {
        super(data);
        mOutSupplier = iOutSupplier;
        // A null factory leaves mMediaPart null, so binding skips the media step and the default
        // layout applies.
        if (mediaPartFactory != null) {
            setMediaPart(mediaPartFactory.createMediaPart(data));
        }
    }

    @Override
    public int getLayoutResId() {
        // Example: with no part, or a part returning 0 such as EmptyMediaPart, the result is
        // content_list_binder_normal; any non-zero id replaces the entire item layout.
        int resId = mMediaPart != null ? mMediaPart.getLayoutResId() : 0;
        return resId == 0 ? R.layout.content_list_binder_normal : resId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {
        super.onBindViewHolder(holder, position, size);

    }
}
