/*
 * Base ListView adapter over a List held by reference: the count and items come straight from
 * mList, item ids equal positions, and setList swaps the list and refreshes.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表数据的BaseAdapter基类，子类实现getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // mList is null until setList, so the count is 0 and getItem returns null before data
        // arrives; with data, a position past the end still throws.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is stored, not copied, so later edits to it show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }
}
