/*
 * Abstract base for list content binders: each instance wraps one final item, tracks a removed
 * flag and forwards change notices to a single listener. Marking removal through remove() sends
 * payload -1 through that same listener, which the owning list can treat as a removal request.
 * Subclasses get a default layout and empty bind and recycle hooks to override.
 */
package com.welreren.content.business.binder;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.welreren.content.business.R;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.interfaces.ContentBinder;

/**
 * content binder
 */
public abstract class BaseBinder<T> implements ContentBinder<T> {

    /**
     * One image config shared by every binder: RGB_565 bitmaps, the same default drawable while
     * loading and on failure, cached in memory and on disk.
     */
    private static final ToonDisplayImageConfig imageConfig = new ToonDisplayImageConfig.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.default_app_iamge)
            .showImageOnLoading(R.drawable.default_app_iamge)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private final T mItem;
    private boolean mIsRemoved;
    private ChangedListener<T> mChangedListener;

    protected BaseBinder(T item) {
        mItem = item;
    }

    @Override
    public void setChangedListener(ChangedListener<T> listener) {
        this.mChangedListener = listener;
    }

    @Override
    public boolean isRemoved() {
        return mIsRemoved;
    }

    @Override
    public T getItemBean() {
        return mItem;
    }

    @Override
    public void onDestroy() {
        this.mChangedListener = null;
    }

    public final void notifyBinderChange(int payload) {
        if (null != mChangedListener) {
            mChangedListener.onContentChanged(this, payload);
        }
    }

    /**
     * Notifies only on a real change: remove(true) on a binder not yet removed sets the flag,
     * fires payload -1 and returns true, while a second remove(true) returns false without
     * notifying.
     */
    public final boolean remove(boolean isRemoved) {
        if (this.mIsRemoved != isRemoved) {
            this.mIsRemoved = isRemoved;
            notifyBinderChange(-1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_base_binder;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        // do nothing
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
        // do nothing
    }

    protected ToonDisplayImageConfig getImageConfig() {
        return imageConfig;
    }
}
