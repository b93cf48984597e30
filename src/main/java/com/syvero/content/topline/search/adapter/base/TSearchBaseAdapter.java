/*
 * Base adapter for search lists. It owns a private copy of the rows and offers replace and append,
 * each ending in a full notifyDataSetChanged.
 */
package com.syvero.content.topline.search.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表的adapter基类
 */
public abstract class TSearchBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * Final and owned by the adapter; the constructor and addData copy elements in, and a null
     * list adds nothing.
     */
    protected final List<T> mDataList = new ArrayList<>();

    public TSearchBaseAdapter(Context context, List<? extends T> dataList) {
        mContext = context;
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    /**
     * Returns the live list, so edits made through it are not shown until the next updateData or
     * addData.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void updateData(List<? extends T> dataList) {
        mDataList.clear();
        // Clears first, then reuses addData, so a null list empties the adapter and still
        // refreshes it.
        addData(dataList);
    }

    public void addData(List<? extends T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
