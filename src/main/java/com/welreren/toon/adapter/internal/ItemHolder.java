package com.welreren.toon.adapter.internal;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的控件缓存
 */
public class ItemHolder {

    private final View mConvertView;

    private final SparseArray<View> mViews = new SparseArray<>();

    public ItemHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
