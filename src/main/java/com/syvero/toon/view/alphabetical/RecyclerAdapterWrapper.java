/*
 * Adapter that shows all items of an inner adapter first and then the added footer views, one
 * position each. Positions below the inner count go straight to the inner adapter, so the inner
 * adapter's change notices can be forwarded with the same positions. Footer positions map to their
 * own view types, from which onCreateViewHolder finds the footer view again.
 */
package com.syvero.toon.view.alphabetical;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在原adapter的item后面加上尾部view; 原adapter的数据变化照样通知出去
 */
public class RecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 尾部view的viewType从这里往下数, 不与原adapter的类型冲突
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mFootViews = new ArrayList<>();

    public RecyclerAdapterWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Forwarding is valid without shifting positions because the footers always come after the
        // inner items.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are forwarded as a full data change rather than as a move.
                notifyDataSetChanged();
            }
        });
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        // After the add, the last position is the new footer, e.g. 10 inner items plus 1 footer
        // gives position 10.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mAdapter.getItemCount();
        if (position >= innerCount) {
            // E.g. with 10 inner items, position 11 is the second footer and gets type
            // TYPE_FOOTER_BASE + 1.
            return TYPE_FOOTER_BASE + position - innerCount;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns a footer type back into its index, e.g. TYPE_FOOTER_BASE + 1 gives 1; inner types
        // give values outside 0..size-1 and fall through to the inner adapter.
        int footer = viewType - TYPE_FOOTER_BASE;
        if (footer >= 0 && footer < mFootViews.size()) {
            View view = mFootViews.get(footer);
            // The footer view becomes the holder's itemView directly, stretched to the list's
            // width.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are left as they are; inner rows are bound at the same position.
        if (position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }
}
