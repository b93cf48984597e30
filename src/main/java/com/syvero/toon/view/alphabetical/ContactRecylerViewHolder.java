/*
 * ViewHolder that looks up each child by id through itemView.findViewById once and keeps it in a
 * SparseArray, so later binds of a recycled row reuse the lookup.
 */
package com.syvero.toon.view.alphabetical;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 按id缓存子view的ViewHolder
 */
public class ContactRecylerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ContactRecylerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, which reads back as a miss, so it is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
