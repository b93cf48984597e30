/*
 * A RecyclerView holder that caches child views by id after the first lookup. Typed getters return
 * null when the id is missing or the view is of another type. It also stores a parent position
 * that callers set and read.
 */
package com.welreren.content.business.holder;

import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ContentViewHolder extends RecyclerView.ViewHolder {
    private final SparseArrayCompat<View> mCachedViews;
    private int mParentPosition;

    public ContentViewHolder(View itemView) {
        super(itemView);
        // The initial capacity of 4 grows as more ids are cached.
        mCachedViews = new SparseArrayCompat<>(4);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int viewId) {
        View view = mCachedViews.get(viewId);
        if (view == null && mCachedViews.indexOfKey(viewId) < 0) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mCachedViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * Returns null both when the id is absent and when the view is not a TextView.
     */
    public TextView getTextView(@IdRes int viewId) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            return (TextView) view;
        } else {
            return null;
        }
    }

    public ImageView getImageView(@IdRes int viewId) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            return (ImageView) view;
        } else {
            return null;
        }
    }

    /**
     * Stays 0 until setParentPosition is called. The holder never sets it itself.
     */
    public final int getParentPosition() {
        return mParentPosition;
    }

    public void setParentPosition(int position) {
        mParentPosition = position;
    }
}
