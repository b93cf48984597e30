/*
 * Wraps another RecyclerView adapter and puts a list of header views before its items. Positions
 * below the header count belong to headers. Every later position is shifted down by that count and
 * handed to the inner adapter for view type, creation and binding. Changes the inner adapter
 * reports are re-announced with positions raised by the header count, so the two lists stay in
 * step.
 */
package com.syvero.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView 的 adapter 加头部 view
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types count up from Integer.MIN_VALUE, one per header index. They clash with an
     * inner adapter's types only if that adapter uses values this low.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Each range callback adds the header count to the position. For example, with two headers
        // an insert at inner position 3 is announced at position 5.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }
        });
    }

    public void addHeaderView(View header) {
        // Null and already-added views are ignored. A new header goes last, and a full refresh
        // follows because every later position shifts.
        if (header != null && !mHeaderViews.contains(header)) {
            mHeaderViews.add(header);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            // For example, the header at index 1 gets type MIN_VALUE + 1.
            return TYPE_HEADER_BASE + position;
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The range test maps the type back to a header index, and the holder wraps the stored
        // header view itself.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers get no binding; their views are shown exactly as they were added.
        if (position >= mHeaderViews.size()) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount();
    }
}
