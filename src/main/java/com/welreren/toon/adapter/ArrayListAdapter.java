package com.welreren.toon.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据的列表适配器，子类只需实现getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected ArrayList<T> mList;

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    public void setList(ArrayList<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
