package com.welreren.toon.adapter.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：每项用同一个布局，子类在onBind里填数据
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private final LayoutInflater mInflater;

    private final int mLayoutId;

    private List<T> mList;

    public BaseAdapter(Context context, List<T> list, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mList = list != null ? list : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    /**
     * 换成新数据并刷新列表
     */
    public void notifyDataSetChanged(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        onBind(holder, getItem(position), position, getItemViewType(position));
        return convertView;
    }

    public abstract void onBind(ItemHolder holder, T item, int position, int type);
}
