/*
 * Composes a list item's binding from up to three parts: a card part, a footer part and a media
 * part. Each lifecycle call is forwarded to whichever parts have been set. Subclasses install
 * parts through the protected setters, and a part left null is skipped, so a binder may use any
 * subset. Bind, recycle and destroy all visit the parts in the same order: card, then footer, then
 * media.
 */
package com.welreren.content.business.list.base.binder;

import android.support.annotation.NonNull;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.binder.IBindView;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.mediapart.IMediaPart;

/**
 * Description 垂直结构的binder
 */
public abstract class ANormalBinder<T> extends BaseBinder<T> {
    protected IBindView mCardManager;
    protected IBindView mFooterManager;
    protected IMediaPart mMediaPart;

    public ANormalBinder(@NonNull T bean) {
        super(bean);
    }

    /**
     * Position and size are passed on unchanged; a part set after a bind only takes part from the
     * next bind onward.
     */
    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position, int size) {
        if (mCardManager != null) {
            mCardManager.onBindViewHolder(holder, position, size);
        }
        if (mFooterManager != null) {
            mFooterManager.onBindViewHolder(holder, position, size);
        }
        if (mMediaPart != null) {
            mMediaPart.onBindViewHolder(holder, position, size);
        }
    }

    @Override
    public void onRecycleViewHolder(@NonNull ContentViewHolder holder) {
        if (mCardManager != null) {
            mCardManager.onRecycleViewHolder(holder);
        }
        if (mFooterManager != null) {
            mFooterManager.onRecycleViewHolder(holder);
        }
        if (mMediaPart != null) {
            mMediaPart.onRecycleViewHolder(holder);
        }
    }

    /**
     * The fields are not cleared afterwards, so calling this twice forwards onDestroy to each part
     * twice.
     */
    @Override
    public void onDestroy() {
        if (mCardManager != null) {
            mCardManager.onDestroy();
        }
        if (mFooterManager != null) {
            mFooterManager.onDestroy();
        }
        if (mMediaPart != null) {
            mMediaPart.onDestroy();
        }
    }

    /**
     * Replacing a part does not destroy the one it replaces.
     */
    protected void setCardManager(IBindView cardManager) {
        this.mCardManager = cardManager;
    }

    protected void setFooterManager(IBindView footerManager) {
        this.mFooterManager = footerManager;
    }

    protected void setMediaPart(IMediaPart mediaPart) {
        this.mMediaPart = mediaPart;
    }
}
