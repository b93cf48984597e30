/*
 * Wraps another RecyclerView adapter and places a list of header views in front of its rows.
 * Positions below the header count are headers, and every later position p maps to inner position
 * p minus that count, both when binding and for view types. Changes reported by the inner adapter
 * arrive through mDataObserver, which shifts each position by the header count and forwards it.
 * Headers get the view types Integer.MIN_VALUE plus their index, which keeps them apart from inner
 * types as long as those do not fall that low.
 */
package com.syvero.forum.content.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The base of the header view types: header i gets MIN_VALUE + i, so the second header gets
     * MIN_VALUE + 1.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private ArrayList<View> mHeaderViews = new ArrayList<>();

    public HeaderRecyclerViewAdapter() {
    }

    @SuppressWarnings("unchecked")
    public HeaderRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // The previous inner adapter's rows are announced as removed and the observer is detached
        // before anything is registered again.
        if (mInnerAdapter != null) {
            notifyItemRangeRemoved(getHeaderViewsCount(), mInnerAdapter.getItemCount());
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // A null argument leaves the previous inner adapter in the field, so that adapter is
        // registered again and its rows are reinserted.
        if (adapter != null) {
            mInnerAdapter = adapter;
        }
        if (mInnerAdapter != null) {
            mInnerAdapter.registerAdapterDataObserver(mDataObserver);
            notifyItemRangeInserted(getHeaderViewsCount(), mInnerAdapter.getItemCount());
        }
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        if (header == null) {
            // A null header is rejected with a RuntimeException rather than stored.
            throw new RuntimeException("header is null");
        }

        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        if (getHeaderViewsCount() > 0) {
            // Returns only the first header, or null when none have been added.
            return mHeaderViews.get(0);
        } else {
            return null;
        }
    }

    public void removeHeaderView(View v) {
        // Removal is by object; a view that is not in the list changes nothing but still triggers
        // a full refresh.
        mHeaderViews.remove(v);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public boolean isHeader(int position) {
        // Only position 0 is reported as a header, even when more headers are present.
        return getHeaderViewsCount() > 0 && position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types lie in [MIN_VALUE, MIN_VALUE + count), and subtracting MIN_VALUE gives back
        // the header index, e.g. MIN_VALUE + 1 gives header 1.
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        } else if (mInnerAdapter != null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        // With no inner adapter and a non-header type, no holder is created and null is returned.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mInnerAdapter == null) {
            return;
        }

        int numHeaders = getHeaderViewsCount();
        // Inner rows occupy [numHeaders, numHeaders + inner count); with 2 headers, position 5
        // binds inner item 3.
        if (position >= numHeaders && position < mInnerAdapter.getItemCount() + numHeaders) {
            mInnerAdapter.onBindViewHolder(holder, position - numHeaders);
        } else {
            // Header rows have nothing to bind; in a staggered grid they are set to span every
            // column.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mInnerAdapter != null) {
            return getHeaderViewsCount() + mInnerAdapter.getItemCount();
        } else {
            return getHeaderViewsCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeaderViewsCount();
        if (position < numHeaders) {
            return TYPE_HEADER_VIEW + position;
        } else if (mInnerAdapter != null) {
            return mInnerAdapter.getItemViewType(position - numHeaders);
        } else {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // A full change in the inner adapter refreshes the whole wrapper, headers included.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Each inner range is shifted by the header count; with 2 headers, an inner change
            // starting at 0 is reported from position 2.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            final int numHeaders = getHeaderViewsCount();
            // Both ends are offset by the header count, as in the other callbacks; moving inner item
            // 1 to 4 with 2 headers moves row 3 to 6. RecyclerView moves one item at a time.
            notifyItemMoved(fromPosition + numHeaders, toPosition + numHeaders);
        }
    };
}
