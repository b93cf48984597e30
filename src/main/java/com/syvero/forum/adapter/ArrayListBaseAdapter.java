/*
 * Base list adapter that keeps items in a List and leaves getView to subclasses, with item ids
 * equal to positions. setLists copies into the current list while setList replaces it outright,
 * and every mutator calls notifyDataSetChanged so the bound view redraws. The ListView field is
 * only stored and returned.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    protected Context mContext;
    protected ListView mListView;

    public ArrayListBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count give null instead of an exception, so a list of 3 returns
        // null for position 3; a negative position still reaches List.get.
        if(position >= getCount()) {
            return null;
        }
        return mList == null ? null : mList.get(position);
    }

    public void removeItem(int position){
        mList.remove(position);
        notifyDataSetChanged();
    }
    public void setLists(List<T> list) {
        if (mList == null) {
            mList = list;
        } else {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Adopts the caller's list without copying, so later changes to it show in the adapter after
     * the next notifyDataSetChanged.
     */
    public void setList(ArrayList<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }
    public void clear() {
        if(mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public void setList(T[] arr) {
        ArrayList<T> array = new ArrayList<T>(arr.length);
        for(T t : arr){
            array.add(t);
        }
        setList(array);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
