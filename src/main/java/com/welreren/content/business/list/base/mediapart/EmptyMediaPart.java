/*
 * Media part with nothing to show: both resource ids are 0 and the bean is null, so NormalBinder
 * keeps its default layout and no media is inflated. Every lifecycle call does nothing.
 */
package com.welreren.content.business.list.base.mediapart;

import com.welreren.content.business.holder.ContentViewHolder;

/**
 * Description 空的MediaPart
 */
public final class EmptyMediaPart implements IMediaPart {
    @Override
    public int getMediaResId() {
        return 0;
    }

    @Override
    public Object getMediaBean() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }
}
